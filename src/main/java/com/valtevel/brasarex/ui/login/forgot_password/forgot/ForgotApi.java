/*
 * Asks the server to send a password-recovery code and reports the result to a
 * ForgotPresenterContract. requestCode builds the URL from the client id, email, app version code
 * and language, starts the loading state, and calls DtoService with this object as the callback.
 * onDtoLoaded calls onCodeSent on success, and both it and failureCall end loading first.
 * setPresenter must be called before any request.
 */
package com.valtevel.brasarex.ui.login.forgot_password.forgot;

import android.content.Context;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

import app.api.requests.DtoService;

import forgot.ForgotService;

import forgot.ForgotPresenterContract;

class ForgotApi implements ForgotService, DtoService.DtoCallback {
    private final Context context;
    /**
     * Set by setPresenter; receives the loading, error and success callbacks.
     */
    private ForgotPresenterContract presenter;

    protected ForgotApi(Context context) {
        this.context = context;
    }

    @Override // app.api.requests.DtoService.DtoCallback
    public void failureCall(HappyException ex) {
        this.presenter.finishLoading();
        ForgotPresenterContract forgotPresenterContract = this.presenter;
        if (forgotPresenterContract != null) {
            forgotPresenterContract.errorService(ex);
        }
    }

    @Override // app.api.requests.DtoService.DtoCallback
    public void onDtoLoaded(BaseDto dto) {
        this.presenter.finishLoading();
        // A response that is not status OK becomes an UnknownException, so the server's reason is
        // not passed on.
        if (dto.isStatusOk()) {
            ForgotPresenterContract forgotPresenterContract = this.presenter;
            if (forgotPresenterContract != null) {
                forgotPresenterContract.onCodeSent();
            }
        } else if (this.presenter != null) {
            this.presenter.errorService(new UnknownException());
        }
    }

    @Override // forgot.ForgotService
    public void requestCode(ResponseClientCode client, String email) {
        // With no client, the client id is sent as an empty string.
        String clientCode = client != null ? String.valueOf(client.getClientId()) : "";
        String url = UrlBuilder.buildForgotPasswordUrl(clientCode, email, ContextUtils.getAppVersionCode(this.context), ContextUtils.getAppLanguage(this.context));
        this.presenter.startLoading(SessionStore.getText("LOADING"), false);
        DtoService.fetchDto(url, this);
    }

    @Override // forgot.ForgotService
    public void setPresenter(ForgotPresenterContract presenter) {
        this.presenter = presenter;
    }
}
