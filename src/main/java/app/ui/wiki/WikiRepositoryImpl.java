/*
 * Returns a cached wiki index at once while it requests the page over the network through
 * WikiIndexCall. The cache key and the request use the session, user and company ids of the stored
 * login. The Bundle sent with the request carries what the callbacks need to store the response
 * and to tell the presenter which page arrived. Callbacks reach the presenter only after
 * setListener.
 */
package app.ui.wiki;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.network.WikiIndexCall;

import com.valtevel.brasarex.dto.response.ResponseIndexWiki;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;

public class WikiRepositoryImpl implements WikiRepository, WikiIndexCall.Callback {

    private final Context context;
    private WikiPresenter listener;

    private final DbHelper cacheManager;

    public WikiRepositoryImpl(Context context) {
        this.context = context;
        this.cacheManager = DbHelper.getInstance(context);
    }

    @Override
    public void setListener(WikiPresenter listener) {
        this.listener = listener;
    }

    @Override
    public ResponseIndexWiki loadIndex(String categoryId, String clientId, int page, int page_size) {
        ResponseLogin login = getLogin();
        String userId = "";
        String sessionToken = "";
        String loginClientId = "";
        // Without a stored login, every id stays empty.
        if (login != null) {
            sessionToken = login.getSessionId();
            userId = login.getId();
            loginClientId = login.getCompany().getId();
        }

        // The caller's client id is used only when the login has no company id and the caller did
        // not pass "-1". A company id of "3" wins over a caller's "7".
        String finalClientId = TextUtils.isEmpty(loginClientId) && !clientId.equals("-1") ? clientId : loginClientId;
        ResponseIndexWiki wikiIndex = new ResponseIndexWiki();
        // Cached index is returned right away; the request result refreshes it later
        String cache = cacheManager.getValue(CacheKeys.wikiIndexKey(categoryId, userId));
        if (!TextUtils.isEmpty(cache)) {
            try {
                // A cache that fails to parse leaves the empty index in place.
                wikiIndex = JsonResponseParser.parseIndexWiki(cache);
            } catch (HappyException ignored) {
            }
        } else {
            // Only a cache miss shows the loading message.
            if (listener != null) {
                listener.showMessage(SessionStore.getText("LOADING"));
            }
        }

        String url = UrlBuilder.wikiIndex(
                sessionToken,
                finalClientId,
                categoryId,
                page,
                page_size,
                ContextUtils.getDeviceId(context),
                ContextUtils.getAppVersionCode(context)
        );
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        // The raw cached text travels with the request so onResponse can skip an unchanged answer.
        args.putString("cache", cache);
        args.putString("category_id", categoryId);
        args.putInt("page", page);
        WikiIndexCall.execute(url, args, this);
        return wikiIndex;
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException happyException) {
        // The error goes to the view first; then loading ends, just as it does after a response.
        if (listener != null) {
            listener.errorService(happyException);
            listener.finishLoading();
        }
    }

    @Override
    public void onResponse(ResponseIndexWiki responseIndexWiki, Bundle bundle, String result) {
        if (listener != null) {
            // An answer identical to the cached text is neither stored nor forwarded. The key has
            // no page, so each differing page's body replaces the stored one.
            if (!result.equals(bundle.getString("cache"))) {
                cacheManager.putValue(CacheKeys.wikiIndexKey(bundle.getString("category_id"), bundle.getString("user_id")), result);
                listener.onWikiLoaded(responseIndexWiki, bundle.getInt("page", 0));
            }
            // finishLoading runs for both changed and unchanged answers, so the presenter's
            // loading flag is cleared either way.
            listener.finishLoading();
        }

    }
}
