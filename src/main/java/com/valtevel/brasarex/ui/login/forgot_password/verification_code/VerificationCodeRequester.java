/*
 * Sends the verification request and turns the service reply into presenter callbacks.
 * requestVerification builds the URL from the client id, email, code, app version code and
 * language, tells the presenter to show loading, then calls ForgotVerificationService with this
 * object as the callback. The reply ends in either onVerificationSuccess or errorService on the
 * presenter, after loading has been finished. setPresenter must be called before any request.
 */
package com.valtevel.brasarex.ui.login.forgot_password.verification_code;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseForgotVerification;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

import contract.VerificationCodePresenterContract;
import contract.VerificationCodeRequestContract;
import app.api.requests.ForgotVerificationService;

class VerificationCodeRequester
        implements VerificationCodeRequestContract, ForgotVerificationService.VerificationCallback {

    private final Context context;
    private VerificationCodePresenterContract view;

    protected VerificationCodeRequester(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(VerificationCodePresenterContract view) {
        this.view = view;
    }

    @Override
    public void requestVerification(ResponseClientCode client, String email, String code) {
        // With no client the id argument is an empty string rather than the text "null".
        String url = UrlBuilder.buildVerificationUrl(
                client != null ? String.valueOf(client.getClientId()) : "",
                email,
                code,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context));
        view.startLoading(SessionStore.getText("LOADING"), false);

        // The code travels in the bundle to the callback, so this object keeps no per-request
        // state and can hand the code back on success.
        Bundle extras = new Bundle();
        extras.putString("code", code);
        ForgotVerificationService.fetchForgotVerification(url, extras, this);
    }

    @Override
    public void onVerificationLoaded(
            ResponseForgotVerification responseVerification,
            Bundle extras) {
        view.finishLoading();

        // A null reply, or any status other than 1, is reported as a new UnknownException instead
        // of the reply's own details.
        if (responseVerification != null && responseVerification.getStatus() == 1) {

            String code = extras.getString("code");
            view.onVerificationSuccess(responseVerification, code);
        } else {
            HappyException exception = new UnknownException();
            view.errorService(exception);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        view.finishLoading();
        if (view != null) {
            view.errorService(e);
        }
    }
}
