/*
 * Sends the registration verification request and reports the outcome to the presenter. The URL is
 * built from the client id, the typed user, the app version code and the app language. Loading is
 * shown before `RegisterVerificationRequest` starts with this object as callback. A response with
 * status 1 goes to `showVerification` with its verification flag and the full response; anything
 * else becomes an `UnknownException`. `attachView` must be called before a request, because the
 * presenter is used without a null check there.
 */
package com.valtevel.brasarex.ui.login.create_account.register;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

import app.cache4.DbHelper;

import app.api.requests.RegisterVerificationRequest;

import registration.RegisterInteractorContract;
import app.register.RegisterVerificationView;

class RegisterInteractor implements RegisterInteractorContract, RegisterVerificationRequest.RegisterVerificationCallback {

    private final Context context;
    private final DbHelper session;
    /**
     * Set by attachView from the presenter's constructor; it receives the loading, error and
     * verification callbacks.
     */
    private RegisterVerificationView presenter;

    protected RegisterInteractor(Context context) {
        this.context = context;
        this.session = DbHelper.getInstance(context);
    }

    @Override
    public void attachView(RegisterVerificationView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClientError(ResponseClientCode response, String user) {
        // Example: a client with id 42 gives "42"; a null client gives an empty string in the URL.
        String clientCode = response != null ? String.valueOf(response.getClientId()) : "";
        String url = UrlBuilder.buildRegisterVerificationUrl(clientCode, user, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        presenter.startLoading(Localizer.getText("LOADING"), false);
        RegisterVerificationRequest.request(url, this);
    }

    @Override
    public void failureCall(HappyException exception) {
        this.presenter.finishLoading();
        if (presenter != null) presenter.errorService(exception);
    }

    @Override
    public void onVerificationLoaded(ResponseRegisterVerification verificationRes) {
        // Loading is ended before the status check, for success and failure alike.
        presenter.finishLoading();
        if (verificationRes != null && verificationRes.getStatus() == 1) {
            // The verification value becomes the registerCustom flag the presenter branches on.
            presenter.showVerification(verificationRes.getVerification(), verificationRes);
        } else {
            UnknownException unknownException = new UnknownException();
            presenter.errorService(unknownException);
        }
    }
}
