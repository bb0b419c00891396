/*
 * Sits between the code-entry view and the network requester. The constructor creates the
 * requester from the view's context, registers itself as the requester's callback target, reads
 * the email and optional client from the launching intent, and pushes the client to the view.
 * onVerifyCode either shows a validation dialog or asks the requester to verify. The requester's
 * loading, error and success callbacks come back here and are forwarded to the view, with the
 * stored email added on success.
 */
package com.valtevel.brasarex.ui.login.forgot_password.verification_code;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseForgotVerification;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import contract.VerificationCodePresenterContract;
import contract.VerificationCodeRequestContract;
import contract.VerificationCodeView;

class VerificationCodePresenter implements VerificationCodePresenterContract {

    private final VerificationCodeView view;
    private final VerificationCodeRequestContract requester;
    private String email;
    private ResponseClientCode client;

    protected VerificationCodePresenter(VerificationCodeView view, Intent intent) {
        this.view = view;
        this.requester = new VerificationCodeRequester(view.getContext());

        // Registered before any request can be made, because the requester reports every result
        // through this reference.
        requester.setPresenter(this);

        loadIntentExtras(intent);
        view.showClientInfo(client);
    }

    private void loadIntentExtras(Intent intent) {

        this.email = intent.getStringExtra("email");

        // Without the extra the client stays null; the requester then sends an empty client id,
        // and showClientInfo does nothing.
        if (intent.hasExtra("client")) {
            this.client = (ResponseClientCode) intent.getSerializableExtra("client");
        }
    }

    @Override
    public void onVerifyCode(String code) {
        String validation = validateCode(code);
        // An empty string means validateCode found no errors.
        if (TextUtils.isEmpty(validation)) {
            requester.requestVerification(client, email, code);
        } else {
            view.showDialog(
                    SessionStore.getText("FORM_ERROR_MSG") + "\n\n" + SessionStore.getText("ERROR"),
                    validation);
        }
    }

    @Override
    public void onVerificationSuccess(ResponseForgotVerification verification, String code) {
        view.finishLoading();
        view.navigateToChangePassword(verification, email, code);
    }

    /**
     * Only the length is checked, so a code made of spaces passes, and an empty code yields the
     * ERROR_VERIFICATION_CODE text; code must not be null.
     */
    private String validateCode(String code) {
        StringBuilder errors = new StringBuilder();

        if (code.length() == 0) {
            errors.append(SessionStore.getText("ERROR_VERIFICATION_CODE"));
        }

        return errors.toString();
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public ResponseClientCode getClient() {
        return this.client;
    }

    @Override
    public void startLoading(String message, boolean showKomFeedback) {
        this.view.showMessage(message);
    }
}
