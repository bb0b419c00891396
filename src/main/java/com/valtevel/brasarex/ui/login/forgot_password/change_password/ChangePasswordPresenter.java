/*
 * Validates the new password pair and coordinates the change request between the activity and
 * ChangePasswordApi. The constructor links the api back to this presenter and reads the email,
 * code, client and verification response from the launching Intent. It then pushes the client logo
 * and password level to the view. showDialog either sends the request or shows the collected
 * errors. The api's loading, error and success callbacks are passed unchanged to the view.
 */
package com.valtevel.brasarex.ui.login.forgot_password.change_password;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseForgotVerification;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import login.ClientView;

import login.LoginPresenter;

import login.LoginView;

class ChangePasswordPresenter implements LoginView {
    private LoginPresenter api;
    private ResponseClientCode client;
    private String code;
    private String email;
    private ClientView view;
    /**
     * Supplies the password level for both the strength label and the validation rule.
     */
    private ResponseForgotVerification verification;

    protected ChangePasswordPresenter(ClientView view, Intent intent) {
        this.view = view;
        this.api = new ChangePasswordApi(view.getContext());
        this.api.attachView(this);
        readIntent(intent);
        if (this.verification != null) {
            this.view.showToast(this.verification.getClientLogo());
            this.view.showBadge(this.verification.getPasswordLevel());
        }
    }

    private void readIntent(Intent intent) {
        this.verification = (ResponseForgotVerification) intent.getSerializableExtra("responseVerification");
        this.email = intent.getStringExtra("email");
        this.code = intent.getStringExtra("code");
        this.client = (ResponseClientCode) intent.getSerializableExtra("client");
    }

    /**
     * Collects every failing rule as a newline-separated message, so an empty result means the
     * input passed. The mismatch check runs only when nothing else failed; for example, "abc" and
     * "abd" that pass the level rule yield only the mismatch message.
     */
    private String validatePasswords(String password, String verifyPassword) {
        StringBuilder errors = new StringBuilder();
        if (TextUtils.isEmpty(password)) {
            errors.append(SessionStore.getText("LOGIN_FORM_ERROR_PASSWORD"));
            errors.append("\n");
        }
        if (TextUtils.isEmpty(verifyPassword)) {
            errors.append(SessionStore.getText("REGISTRY_FORM_ERROR_REPEAT"));
            errors.append("\n");
        }
        if (!CommonUtils.isValidPassword(this.verification.getPasswordLevel(), password)) {
            errors.append("\u2022 " + SessionStore.getText("ERROR_REQUIRED_PASSWORD"));
            errors.append("\n");
        }
        if (TextUtils.isEmpty(errors) && !password.equals(verifyPassword)) {
            errors.append(SessionStore.getText("REGISTER_FORM_ERROR_PASS_DIFF"));
        }
        return errors.toString();
    }

    @Override // login.LoginView
    public void errorService(HappyException ex) {
        this.view.errorService(ex);
    }

    @Override // login.LoginView
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override // login.LoginView
    public void showEmptyState() {
        this.view.showEmptyState();
    }

    /**
     * showTimeout is ignored; only the title reaches the view.
     */
    @Override // login.LoginView
    public void startLoading(String title, boolean showTimeout) {
        this.view.showLoading(title);
    }

    @Override // login.LoginView
    public void showDialog(String password, String verifyPassword) {
        String errors = validatePasswords(password, verifyPassword);
        if (TextUtils.isEmpty(errors)) {
            this.api.handleClientCode(this.client, this.email, password, this.code);
            return;
        }
        String title = SessionStore.getText("FORM_ERROR_MSG") + "\n\n" + SessionStore.getText("ERROR");
        this.view.showError(title, errors);
    }
}
