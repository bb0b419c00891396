/*
 * Coordinates the code-entry step. The constructor reads the email and client from the launch
 * intent, builds and attaches an interactor, and has the view apply client branding right away. A
 * verify tap is checked for an empty code before the interactor sends it. The interactor's
 * callbacks come back here and are forwarded to the view, ending in navigation to the register
 * screen on success.
 */
package com.valtevel.brasarex.ui.login.create_account.verification;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Localizer;

class VerificationPresenter implements VerificationPresenterContract {

    private final VerificationView view;
    private final VerificationInteractor interactor;
    private String email;
    private ResponseClientCode client;


    protected VerificationPresenter(VerificationView view, Intent intent) {

        this.view = view;
        interactor = new VerificationInteractor(view.getContext());
        interactor.attachPresenter(this);
        readIntent(intent);

        // May pass a null client; the view then skips all branding.
        view.showClientInfo(client);
    }

    /**
     * An empty result means valid; only an empty code is rejected, with no length or format check.
     */
    private String validateCode(String code) {

        StringBuilder errorMessage = new StringBuilder();
        if(TextUtils.isEmpty(code)) {
            errorMessage.append(Localizer.getText("ERROR_VERIFICATION_CODE"));
        }
        return errorMessage.toString();
    }

    private void readIntent(Intent intent) {

        // Null when the intent lacks the extra; nothing here checks it before it is sent.
        email = intent.getStringExtra("email");

        // The hasExtra check leaves client null when the extra is missing instead of casting it.
        if(intent.hasExtra("client")){
            client = (ResponseClientCode) intent.getSerializableExtra("client");
        }
    }

/*-------------------------------------------------------------
 *
 * CONTRACT TO VIEW
 *
 * -------------------------------------------------------------
 */
    @Override
    public void onVerifyClicked(String code) {

        String errorMessage = validateCode(code);

        if(TextUtils.isEmpty(errorMessage)) {
            interactor.sendVerification(client, email, code);
        } else {
            String title = Localizer.getText("FORM_ERROR_MSG") + "\n\n" + Localizer.getText("ERROR");
            view.showErrorDialog(title, errorMessage);
        }
    }

    @Override
    public void onVerified(String email, ResponseRegisterVerification verification) {

        view.finishLoading();
        // Navigates with the email read from the intent (this.email), not the one the callback
        // parameter carries.
        view.navigateToRegister(verification, this.email);

    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public ResponseClientCode getClient() {
        return client;
    }

    @Override
    public void startLoading(String message, boolean isCancellable) {
        view.showLoading(message);
    }
}
