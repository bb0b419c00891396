/*
 * Sends a user status request for a popup option and routes the outcome back to a PopupView.
 * sendRequest builds the URL from the stored login session, app version and language, shows a
 * sending message, and tags a parameter Bundle with the option type. This object goes to
 * BlockedUserRequest as its callback, where onBlockedUser and failureCall take success and
 * failure. On success the Bundle gains the response and goes to the view, and the URL is stored in
 * DbHelper under a key built from the login id.
 */
package app.popup;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseBlockedUser;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.BlockedUserRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.popup2.PopupOptionType;

public class OptionRequestSender implements OptionSender, BlockedUserRequest.BlockedUserCallback {

    private final Context context;
    private PopupView view;

    private final DbHelper chatService;

    public OptionRequestSender(Context context) {
        this.context = context;
        chatService = DbHelper.getInstance(context);
    }

    @Override
    public void failureCall(HappyException error) {
        if (view != null) {
            view.errorService(error);
            view.finishLoading();
        }
    }

    @Override
    public void onBlockedUser(ResponseBlockedUser responseInfo, Bundle bundle, String url) {
        if (view != null) {
            ResponseLogin login = ResponseLogin.getInstance(context);
            if (login != null) {
                // PopupPresenter.onRequestResult reads option_type from this Bundle to find the
                // matching request.
                bundle.putSerializable("option_response", responseInfo);
                view.onRequestResult(bundle);
                chatService.putValue(CacheKeys.getLoginKey(login.getId()), url);
            }
            // Loading ends even when no login is found, but only if a view is set.
            view.finishLoading();
        }
    }

    @Override
    public void sendRequest(String userId, int status, PopupOptionType type) {
        ResponseLogin responseLogin = ResponseLogin.getInstance(context);
        // With no stored login, nothing is sent and no message or loading appears.
        if (responseLogin != null) {
            String sessionId = responseLogin.getSessionId();
            String appVersion = ContextUtils.getAppVersionCode(context);
            String language = ContextUtils.getAppLanguage(context);
            String url = UrlBuilder.buildUrl(sessionId, userId, status, appVersion, language);
            if (view != null) {
                view.showMessage(SessionStore.getText("SENDING"));
            }
            Bundle parameter = new Bundle();
            parameter.putSerializable("option_type", type);
            BlockedUserRequest.getBlockedUser(url, parameter, this);
        }
    }

    @Override
    public void setView(PopupView view) {
        this.view = view;
    }
}
