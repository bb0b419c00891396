/*
 * Sends the new password to the server and reports the outcome to a LoginView. handleClientCode
 * builds the request URL, asks the view to show loading, and starts SimpleDtoService with this
 * object as the callback. Then failureCall or onSimpleDtoLoaded ends the loading state and reports
 * an error or success. attachView must run before handleClientCode, because both the request and
 * the callbacks use the stored view.
 */
package com.valtevel.brasarex.ui.login.forgot_password.change_password;

import android.content.Context;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

import app.api.requests.SimpleDtoService;

import login.LoginPresenter;

import login.LoginView;

class ChangePasswordApi implements LoginPresenter, SimpleDtoService.SimpleDtoCallback {
    private final Context context;
    /**
     * Set by attachView; receives the loading, error and success callbacks.
     */
    private LoginView presenter;

    protected ChangePasswordApi(Context context) {
        this.context = context;
    }

    @Override // login.LoginPresenter
    public void attachView(LoginView view) {
        this.presenter = view;
    }

    @Override // login.LoginPresenter
    public void handleClientCode(ResponseClientCode client, String email, String password, String code) {
        // With no client, the client id is sent as an empty string.
        String clientCode = client != null ? String.valueOf(client.getClientId()) : "";
        // The password is passed through CommonUtils.md5 before it goes into the URL, along with
        // the email, the verification code, the app version code and the language.
        String response = UrlBuilder.buildChangePasswordUrl(clientCode, email, CommonUtils.md5(password), code, ContextUtils.getAppVersionCode(this.context), ContextUtils.getAppLanguage(this.context));
        this.presenter.startLoading(SessionStore.getText("LOADING"), false);
        SimpleDtoService.fetchSimpleDto(response, this);
    }

    @Override // app.api.requests.SimpleDtoService.SimpleDtoCallback
    public void failureCall(HappyException ex) {
        this.presenter.finishLoading();
        LoginView loginView = this.presenter;
        if (loginView != null) {
            loginView.errorService(ex);
        }
    }

    @Override // app.api.requests.SimpleDtoService.SimpleDtoCallback
    public void onSimpleDtoLoaded(BaseDto dto) {
        this.presenter.finishLoading();
        // A response that arrives but is not status OK is reported as an UnknownException, not as
        // the server's own message.
        if (dto.isStatusOk()) {
            LoginView loginView = this.presenter;
            if (loginView != null) {
                loginView.showEmptyState();
            }
        } else if (this.presenter != null) {
            this.presenter.errorService(new UnknownException());
        }
    }
}
