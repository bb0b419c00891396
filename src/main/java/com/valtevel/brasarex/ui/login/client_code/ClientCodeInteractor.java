/*
 * Loads client data for an entered code and reports the outcome to the presenter.
 * `requestClientCode` builds the URL from the code, the app version code and the app language,
 * shows loading through the presenter, and starts `ClientCodeLoader` with this object as callback.
 * A response with status 1 is passed on as a success; any other result, including null, becomes an
 * `UnknownException`. `attachPresenter` must run before a request, because the presenter is used
 * without a null check there.
 */
package com.valtevel.brasarex.ui.login.client_code;

import android.content.Context;

import clientcode.ClientCodeInteractorContract;
import clientcode.ClientCodePresenterContract;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

import app.api.requests.ClientCodeLoader;

import app.login.view.LoginExitView;

class ClientCodeInteractor implements ClientCodeInteractorContract, ClientCodeLoader.ClientCallback {

    private final Context context;
    /**
     * Null until attachPresenter is called by the presenter's constructor.
     */
    private ClientCodePresenterContract presenter;

    protected ClientCodeInteractor(Context context) {
        this.context = context;
    }

    @Override
    public void attachPresenter(ClientCodePresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestClientCode(String clientCode) {
        String url = UrlBuilder.buildClientCodeUrl(clientCode, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        presenter.startLoading(Localizer.getText("LOADING"), false);
        // The flag, -1 and null arguments are passed to the loader as they stand.
        ClientCodeLoader.load(url, false, -1, null, this);
    }

    @Override
    public void failureCall(HappyException exception) {
        this.presenter.finishLoading();
        if (presenter != null) presenter.errorService(exception);
    }

    @Override
    public void onError(HappyException e) {
        this.presenter.finishLoading();
        if (presenter != null) presenter.errorService(e);
    }

    @Override
    public void onClientLoaded(ResponseClientCode clientRespone, int mode, LoginExitView view, String errorMessage, boolean upgrade) {
        this.presenter.finishLoading();
        if (clientRespone != null && clientRespone.getStatus() == 1) {
            // The loader's message is copied into the response so the receiving screen can read it
            // as a custom message.
            clientRespone.setCustomMessage(errorMessage);
            this.presenter.onCodeReceived(clientRespone);
        } else {
            // Covers both a null response and any status other than 1.
            UnknownException exception = new UnknownException();
            this.presenter.errorService(exception);
        }
    }

}
