/*
 * Builds a login URL from the cached login response and app settings, sends it through
 * JoinGroupRequest, and relays the outcome to the attached presenter. attachView must come before
 * sendRequest for progress and completion to reach anyone; each presenter call is null-guarded, so
 * an unattached interactor still sends the request but reports nothing.
 */
package app.login4;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.JoinGroupRequest;
import app.cache4.DbHelper;

public class LoginInteractorImpl implements LoginInteractor, JoinGroupRequest.ActionCallback {
    private final Context context;
    private final DbHelper session;
    private LoginPresenter view;

    @Override
    public void onActionDone(Bundle data) {
        if (view != null) {
            view.hideProgress();
            view.finishLoading();
        }
    }

    public LoginInteractorImpl(Context context) {
        this.context = context;
        this.session = DbHelper.getInstance(context);
    }

    @Override
    public void attachView(LoginPresenter view) {
        this.view = view;
    }

    @Override
    public void sendRequest(String companyName) {
        ResponseLogin lastResponse = ResponseLogin.getInstance(context);
        // The URL combines the cached session id and id with the company name, the app version
        // code and the app language.
        String url = UrlBuilder.buildLoginUrl(lastResponse.getSessionId(), companyName, lastResponse.getId(),
                ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        if (view != null)
            view.showProgress();
        // This object is the callback, so onActionDone or failureCall runs when the request ends.
        JoinGroupRequest.request(url, null, this);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.finishLoading();
        }
    }
}
