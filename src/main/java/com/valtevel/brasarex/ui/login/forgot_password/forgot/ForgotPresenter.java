/*
 * Checks the entered identifier and drives the request for a recovery code between ForgotActivity
 * and ForgotApi. The constructor links the service back to this presenter, reads an optional
 * client from the Intent, and applies its theme to the view. submitEmail either shows the errors
 * or asks the service for a code. Service callbacks are passed on to the view, and onCodeSent
 * opens the verification step.
 */
package com.valtevel.brasarex.ui.login.forgot_password.forgot;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import forgot.ForgotService;

import forgot.ForgotPresenterContract;

import forgot.ForgotViewContract;

class ForgotPresenter implements ForgotPresenterContract {
    /**
     * Stays null when the Intent has no client extra; it is passed as is to the service and to the
     * next screen.
     */
    private ResponseClientCode client;
    private ForgotService service;
    private ForgotViewContract view;

    protected ForgotPresenter(ForgotViewContract view, Intent intent) {
        this.view = view;
        this.service = new ForgotApi(view.getContext());
        this.service.setPresenter(this);
        readIntent(intent);
        this.view.applyClientTheme(this.client);
    }

    private void readIntent(Intent intent) {
        if (intent.hasExtra("client")) {
            this.client = (ResponseClientCode) intent.getSerializableExtra("client");
        }
    }

    /**
     * Only checks for emptiness, so any non-empty text, even " ", is sent as the identifier.
     */
    private String validateEmail(String email) {
        StringBuilder errors = new StringBuilder();
        if (TextUtils.isEmpty(email)) {
            errors.append(SessionStore.getText("LOGIN_FORM_ERROR_MAIL"));
            errors.append("\n");
        }
        return errors.toString();
    }

    @Override // forgot.ForgotPresenterContract
    public void errorService(HappyException ex) {
        this.view.errorService(ex);
    }

    @Override // forgot.ForgotPresenterContract
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override // forgot.ForgotPresenterContract
    public ResponseClientCode getClient() {
        return this.client;
    }

    @Override // forgot.ForgotPresenterContract
    public void onCodeSent() {
        // On success the view receives finishLoading twice, once from ForgotApi and once here,
        // before the verification screen opens.
        this.view.finishLoading();
        this.view.openVerification();
    }

    @Override // forgot.ForgotPresenterContract
    public void startLoading(String title, boolean showTimeout) {
        this.view.showLoading(title);
    }

    @Override // forgot.ForgotPresenterContract
    public void submitEmail(String email) {
        String errors = validateEmail(email);
        if (TextUtils.isEmpty(errors)) {
            this.service.requestCode(this.client, email);
            return;
        }
        String title = SessionStore.getText("FORM_ERROR_MSG") + "\n\n" + SessionStore.getText("ERROR");
        this.view.showError(title, errors);
    }
}
