/*
 * Drives the network work of the profile-options screen and relays results to an attached
 * ProfileOptionsView. Each request method reads the current login through getUserData and builds a
 * URL from its session id, the app version code and the language. It then hands that URL to one of
 * four request helpers, with this object as the callback. The callbacks pass results to the view,
 * and onUserInfoLoaded also stores the raw JSON in DbHelper under a per-user key that getUserInfo
 * later parses. Every callback checks the view first, so setView should come before any request
 * whose result must reach the screen.
 */
package app.userinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseUserInfo;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.BundleDtoRequest;
import app.api.requests.ItemListRequest;
import app.api.requests.ListLoader;
import app.api.requests.UserInfoService;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import java.util.ArrayList;

public class ProfileOptionsInteractorImpl implements ProfileOptionsInteractor, ItemListRequest.ItemListCallback, ListLoader.ListCallback, UserInfoService.UserInfoCallback, BundleDtoRequest.BundleDtoCallback
{
    /**
     * Can be set to null through setView, after which later callbacks drop their results.
     */
    private ProfileOptionsView view;
    private final Context context;
    /**
     * Holds the raw user-info JSON that onUserInfoLoaded writes and getUserInfo reads.
     */
    private final DbHelper storage;

    public ProfileOptionsInteractorImpl(Context context)
    {
        this.context = context;
        this.storage = DbHelper.getInstance(context);
    }

    @Override
    public void setView(ProfileOptionsView view) {
        this.view = view;
    }

    /**
     * Both list callbacks behave alike: they show the returned list, then stop the loading
     * indicator; with no view attached the result is dropped.
     */
    @Override
    public void onListLoaded(ArrayList arrayList) {
        if(view != null)
        {
            view.showList(arrayList);
            view.finishLoading();
        }
    }

    @Override
    public void onListLoaded2(ArrayList arrayList)
    {
        if(view != null)
        {
            view.showList(arrayList);
            view.finishLoading();
        }
    }

    /**
     * Shows the parsed response, then caches the raw JSON text under the current user's key so
     * getUserInfo can rebuild it without a request; caching is skipped when no view is attached or
     * getUserData returns null.
     */
    @Override
    public void onUserInfoLoaded(ResponseUserInfo response, String full) {
        if(view != null)
        {
            view.showUserInfoResponse(response);

            ResponseLogin user = getUserData();
            if(user != null)
            {
                String key = CacheKeys.userInfoTypeKey(user.getId());
                storage.putValue(key, full);
            }
            view.finishLoading();
        }
    }

    @Override
    public void sendUserInfo(int userInfoId, int idTypeUserInfo, int groupId, String value, boolean hidden)
    {
        ResponseLogin user = getUserData();
        if(user != null)
        {
            String url = UrlBuilder.sendUserInfoUrl(user.getSessionId(), userInfoId, idTypeUserInfo, groupId, value, hidden, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if(view != null) {
                view.startLoading(SessionStore.getText("SENDING"), false);
            }
            ItemListRequest.request(url, this);
        }
    }

    @Override
    public void deleteUserInfo(int userInfo) {
        ResponseLogin user = getUserData();
        if(user != null)
        {
            String url = UrlBuilder.deleteUserInfoUrl(user.getSessionId(), userInfo, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if(view != null) {
                view.startLoading(SessionStore.getText("DELETING"), false);
            }
            ListLoader.load(url, this);
        }
    }

    @Override
    public void sendUserInfoCode(UserInfo userInfo, String value) {
        ResponseLogin user = getUserData();
        if(user != null)
        {
            // Concatenating with an empty string turns the numeric id into the text form the URL
            // builder takes.
            String userInfoCode = "" + userInfo.getUserInfoId();
            String url = UrlBuilder.sendUserInfoCodeUrl(user.getSessionId(), userInfoCode, value, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            // The code and the entry travel in the Bundle so onBundleDtoLoaded knows which entry
            // the reply is for and whether it was a removal; unlike the send and delete requests,
            // no loading indicator is started here.
            Bundle params = new Bundle();
            params.putString("code", value);
            params.putSerializable("user_info", userInfo);
            BundleDtoRequest.fetchBundleDto(url, params, this);
        }
    }

    @Override
    public void requestUserInfo() {
        ResponseLogin user = getUserData();
        if(user != null)
        {
            String url = UrlBuilder.userInfoUrl(user.getSessionId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            UserInfoService.fetchUserInfo(url, this);
        }
    }

    @Override
    public ResponseUserInfo getUserInfo() {
        ResponseUserInfo result = new ResponseUserInfo();
        ResponseLogin user = getUserData();

        if(user != null)
        {
            String key = CacheKeys.userInfoTypeKey(user.getId());
            String json = storage.getValue(key);

            try {
                result = JsonResponseParser.parseUserInfo(json);
            } catch (HappyException e) {
                AppLogger.error("ProfileOptionsInfoInteractor", "json parse", e);
            }
        }

        return result;
    }

    @Override
    public void failureCall(HappyException exception) {
        if(view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData()
    {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void onBundleDtoLoaded(BaseDto response, Bundle args)
    {
        // A reply whose status is not OK is dropped without telling the view.
        if (view == null || !response.isStatusOk())
            return;

        // Reads back the entry and code that sendUserInfoCode stored under the same keys.
        UserInfo userInfo = (UserInfo) args.getSerializable("user_info");
        String value = args.getString("code");

        // An empty code means the value was removed
        if (TextUtils.isEmpty(value))
            view.onUserInfoDeleted(userInfo);
        else
            view.onUserInfoSent(userInfo);
    }
}
