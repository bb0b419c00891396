/*
 * Mediates the registration form. It keeps the verification data, email and client read from the
 * launch extras, and pushes branding and names to the view on start. On a register tap it
 * validates the fields before asking the interactor to send them. It creates its own interactor
 * and attaches itself, so request callbacks come back here and are forwarded to the view.
 * readArguments must run before start and before any register tap, because validation reads the
 * password level from the verification data.
 */
package com.valtevel.brasarex.ui.login.create_account.register_user;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Localizer;

import contract.RegisterUserInteractorContract;
import contract.RegisterUserPresenterContract;
import contract.RegisterUserView;

import java.util.HashMap;

class RegisterUserPresenter implements RegisterUserPresenterContract {

    private final RegisterUserView view;
    private final RegisterUserInteractorContract interactor;

    /**
     * Set only by readArguments; null when the screen was launched without extras.
     */
    private ResponseRegisterVerification verification;
    private String email;
    private ResponseClientCode client;

    protected RegisterUserPresenter(RegisterUserView view) {

        this.view = view;
        // The interactor gets the view's context and a back reference to this presenter, so
        // callbacks can reach the view.
        interactor = new RegisterUserInteractor(view.getContext());
        interactor.attachView(this);
    }

    /**
     * Returns an empty string when the form is valid, otherwise one localized line per problem,
     * each ending in a newline.
     */
    private String validateForm(String name, String lastName, String password, String passwordConfirm) {

        StringBuilder errorMessage = new StringBuilder();
        if(TextUtils.isEmpty(name)) {
            errorMessage.append(Localizer.getText("REGISTRY_FORM_ERROR_NAME")).append("\n");
        }
        if(TextUtils.isEmpty(lastName)) {
            errorMessage.append(Localizer.getText("REGISTRY_FORM_ERROR_LASTNAME")).append("\n");
        }
        if(TextUtils.isEmpty(password)) {
            errorMessage.append(Localizer.getText("REGISTRY_FORM_ERROR_PASSWORD")).append("\n");
        }
        if(TextUtils.isEmpty(passwordConfirm)) {
            errorMessage.append(Localizer.getText("REGISTRY_FORM_ERROR_REPEAT")).append("\n");
        }

        // Password strength is judged against the level the server returned with the verification;
        // unlike the other lines, this one carries a bullet prefix.
        if(!AppColors.isValidPassword(verification.getPasswordLevel(), password)) {
            errorMessage.append("\u2022 ").append(Localizer.getText("ERROR_REQUIRED_PASSWORD")).append("\n");
        }

        // The mismatch is checked only when every earlier check passed; for example, filled fields
        // whose password fails strength show only the strength line, not the mismatch too.
        if(errorMessage.length() == 0 && !password.equals(passwordConfirm)) {
            errorMessage.append(Localizer.getText("REGISTER_FORM_ERROR_PASS_DIFF")).append("\n");
        }

        return errorMessage.toString();
    }
/*-------------------------------------------------------------
 *
 * CONTRACT TO VIEW
 *
 * -------------------------------------------------------------
 */
    @Override
    public void start() {
        if(verification != null) {
            view.applyBranding(
                    verification.getClientLogo(),
                    verification.getClientColor(),
                    verification.getName(),
                    verification.getLastName(),
                    verification.getDescription()
            );
            view.fillForm(verification);
        }
    }

    @Override
    public void readArguments(Bundle extras) {

        if(extras != null) {
            verification = (ResponseRegisterVerification) extras.getSerializable("responseVerification");
            email = extras.getString("email");
            client = (ResponseClientCode) extras.getSerializable("client");
        }
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void onRegisterSuccess() {
        view.finishLoading();
        view.onRegisterSuccess();
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onRegisterClicked() {
        //1. validar campos
        HashMap formData = view.getFormData();
        // These keys must match the ones RegisterUserActivity.getFormData writes.
        String name = (String) formData.get("85165656");
        String lastName = (String) formData.get("85165657");
        String password = (String) formData.get("85165658");
        String passwordConfirm = (String) formData.get("85165659");
        String errorMsg = validateForm(name, lastName, password, passwordConfirm);

        //2. Si pasa la validación, se envia la petición
        if(TextUtils.isEmpty(errorMsg)) {
            interactor.sendRegistration(client, email, name, lastName, password);
        } else {
            //3. Sino, mostramos el error
            String title = Localizer.getText("FORM_ERROR_MSG") + "\n\n" + Localizer.getText("ERROR");
            view.showErrorDialog(title, errorMsg);
        }
    }

    @Override
    public void startLoading(String message, boolean isCancelable) {
        view.showLoading(message);
    }
}
