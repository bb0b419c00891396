/*
 * Connects the registration screen to its interactor and router. The constructor wires the
 * interactor and builds a router from the view's activity. It then reads an optional "client"
 * extra and calls `showClient` at once, so the view must already have its toolbar set up.
 * `showMessage` checks that the identifier is not empty before starting the request, and
 * `showVerification` picks the next screen from the response.
 */
package com.valtevel.brasarex.ui.login.create_account.register;

import android.content.Intent;
import android.text.TextUtils;

import app.register.RegisterActivityView;
import registration.RegisterInteractorContract;
import app.register.RegisterVerificationView;

import routing.RegisterRouter;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

class RegisterPresenter implements RegisterVerificationView {

    private final RegisterActivityView view;
    private final RegisterInteractorContract interactor;
    private final RegisterRouter router;
    /**
     * Null when the intent has no "client" extra; getClient returns it so the activity can forward
     * it to later screens.
     */
    private ResponseClientCode client;

    protected RegisterPresenter(RegisterActivityView view, Intent intent) {
        this.view = view;
        interactor = new RegisterInteractor(view.getContext());
        interactor.attachView(this);
        // The cast throws ClassCastException if the view's activity is not a RegisterActivity.
        router = new RegisterRouter((RegisterActivity) view.getActivity());
        readClientFromIntent(intent);
        view.showClient(client);
    }

    /**
     * Checks only that the text is not empty; no email format is checked. An empty result means
     * valid.
     */
    private String validateEmail(String user) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(user)) {
            builder.append(Localizer.getText("LOGIN_FORM_ERROR_MAIL"));
            builder.append("\n");
        }
        return builder.toString();
    }

    private void readClientFromIntent(Intent intent) {
        if (intent.hasExtra("client")) {
            client = (ResponseClientCode) intent.getSerializableExtra("client");
        }
    }

    @Override
    public void showMessage(String user) {
        // Here, we should validate the input
        String error = validateEmail(user);
        if (TextUtils.isEmpty(error)) {
            // Entry point for network
            interactor.onClientError(client, user);

        } else {
            view.showError(Localizer.getText("FORM_ERROR_MSG") + "\n\n" + Localizer.getText("ERROR"), error);
        }
    }

    @Override
    public void showVerification(int registerCustom, ResponseRegisterVerification response) {
        this.view.finishLoading();
        // Example: verification 1 goes to the code screen. Verification 0 with customRegistration
        // 1 goes to the router's intent, and any other pair opens the user-registration screen.
        if (registerCustom == 1) {
            this.view.goToNextStep();
        } else {
            // passwordLevel holds the response's customRegistration value, while getPasswordLevel
            // is passed separately to the router below.
            int passwordLevel = response.getCustomRegistration();
            if (passwordLevel == 1) {
                // The view returns the typed identifier, which the router receives as its first
                // argument.
                Intent intent = router.buildVerificationIntent(view.getVerificationCode(), response.getPasswordLevel(), response);
                view.navigateTo(intent);
            } else {
                this.view.showVerificationResult(response);
            }
        }
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean showLoadingDrawable) {
        view.showLoading(message);
    }

    @Override
    public ResponseClientCode getClient() {
        return client;
    }
}
