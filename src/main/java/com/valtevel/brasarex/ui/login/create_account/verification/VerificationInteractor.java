/*
 * Sends the verification code to the server and reports the outcome to the presenter.
 * sendVerification builds the URL from client id, email, code, app version and language. It then
 * starts the loading dialog and issues the request with this object as the callback.
 * attachPresenter must be called first. Both callbacks close the loading dialog, then either pass
 * the verified data on or report an error.
 */
package com.valtevel.brasarex.ui.login.create_account.verification;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.Localizer;

import app.cache4.DbHelper;

import app.api.requests.VerifyRegistrationRequest;

class VerificationInteractor implements VerifyRegistrationRequest.RegisterVerificationCallback {

    private final Context context;
    private final DbHelper sessionStore;
    /**
     * Set by attachPresenter right after construction; every callback and the loading call go
     * through it.
     */
    private VerificationPresenterContract presenter;

    protected VerificationInteractor(Context context) {
        this.context = context;
        sessionStore = DbHelper.getInstance(context);
    }

    public void sendVerification(ResponseClientCode client, String email, String verificationCode) {

        // An empty client id is used when the intent carried no client.
        String clientId = client != null ? String.valueOf(client.getClientId()) : "";
        String url = UrlBuilder.buildVerificationUrl(clientId, email, verificationCode,
                                        ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

        // Loading is shown before the request is issued, so it is already up when a callback
        // closes it.
        presenter.startLoading(Localizer.getText("LOADING"), false);
        VerifyRegistrationRequest.getRegisterVerification(url, this);
    }

    public void attachPresenter(VerificationPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failureCall(HappyException e) {
        presenter.finishLoading();
        if (presenter != null) {
            presenter.errorService(e);
        }
    }

    @Override
    public void onRegisterVerification(ResponseRegisterVerification response, String email) {
        presenter.finishLoading();
        // Only status 1 counts as verified; a null response or any other status is reported as an
        // UnknownException.
        if(response != null && response.getStatus() == 1) {
            presenter.onVerified(email, response);
        } else {
            UnknownException error = new UnknownException();
            presenter.errorService(error);
        }
    }
}
