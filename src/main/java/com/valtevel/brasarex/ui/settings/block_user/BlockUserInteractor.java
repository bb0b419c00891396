/*
 * Supplies the blocked-user list for the current login, first from a local cache and then from the
 * network. loadBlockedUsers parses the cached JSON and returns it at once, then starts a fetch
 * that carries the user id and the cached text in its Bundle. onBlockedUser compares the reply
 * with that text and writes the cache and tells the listener only when they differ. The listener,
 * set by the presenter, also receives loading, finish and error events.
 */
package com.valtevel.brasarex.ui.settings.block_user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.requests.BlockedUserFetchRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.valtevel.brasarex.dto.response.ResponseBlockedUser;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

class BlockUserInteractor implements BlockUserDataSource,
        BlockedUserFetchRequest.BlockedUserFetchCallback {

    private final Context            context;
    private final DbHelper           cache;
    private       BlockUserPresenterCallback listener;

    public BlockUserInteractor(Context context) {
        this.context = context;
        cache        = DbHelper.getInstance(context);
    }

    @Override
    public ResponseBlockedUser loadBlockedUsers() {
        // With no current login, an empty ResponseBlockedUser is returned and no request is sent.
        ResponseLogin current = getCurrentLogin();
        ResponseBlockedUser users = new ResponseBlockedUser();
        if (current != null) {
            String key = CacheKeys.blockedUserKey(current.getId());
            String cacheData = cache.getValue(key);
            try {
                users = JsonResponseParser.parseBlockedUser(cacheData);
            } catch (HappyException e) {
                // On a parse failure the error is only logged, and the empty response made above
                // is returned.
                Logger.error("BlockUserInteractor", "json parse", e);
            }

            String url = UrlBuilder.build(current.getSessionId(),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));

            // Only show the loading indicator when there is nothing cached to display
            if (listener != null && TextUtils.isEmpty(cacheData)){
                listener.startLoading(Localizer.getText("LOADING"), false);
            }
            Bundle params = new Bundle();
            // The cached text travels with the request so the callback can compare the fresh reply
            // against what was already shown.
            params.putString("user_id", current.getId());
            params.putString("cache", cacheData);
            BlockedUserFetchRequest.fetchBlockedUser(url, params, this);
        }
        return users;
    }

    @Override
    public void onBlockedUser(ResponseBlockedUser response, Bundle metadata, String rawResponse) {
        if (listener != null) {
            String userId = metadata.getString("user_id");
            String cacheData = metadata.getString("cache");
            // An unchanged reply is neither stored nor passed on, but loading is still finished.
            if (response != null && !rawResponse.equals(cacheData)) {
                cache.putValue(CacheKeys.blockedUserKey(userId), rawResponse);
                listener.onBlockedUsersLoaded(response);
            }
            listener.finishLoading();
        }
    }

    @Override
    public void setListener(BlockUserPresenterCallback listener) {
        this.listener = listener;
    }

    public ResponseLogin getCurrentLogin(){
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException ex) {
        // Errors reach the listener only if one is set; without one they are dropped.
        if (listener != null) {
            listener.errorService(ex);
            listener.finishLoading();
        }
    }
}
