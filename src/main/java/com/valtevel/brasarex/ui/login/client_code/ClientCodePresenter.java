/*
 * Sits between the client code screen and its interactor. `submitCode` validates the entered text
 * and either starts a network request or shows a form error. Loading, error and success callbacks
 * from the interactor are passed on to the view. The constructor creates the interactor from the
 * view's context and attaches itself, so the view must already be able to return a context.
 */
package com.valtevel.brasarex.ui.login.client_code;

import android.text.TextUtils;

import clientcode.ClientCodeInteractorContract;
import clientcode.ClientCodePresenterContract;
import clientcode.ClientCodeView;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

class ClientCodePresenter implements ClientCodePresenterContract {

    private final ClientCodeView view;
    private final ClientCodeInteractorContract interactor;

    protected ClientCodePresenter(ClientCodeView view) {
        this.view = view;
        this.interactor = new ClientCodeInteractor(view.getContext());
        interactor.attachPresenter(this);
    }

    @Override
    public void submitCode(String code) {
        // An empty string from validateCode means the code is valid.
        String error = validateCode(code);
        if (TextUtils.isEmpty(error)) {
            // Entry point for network
            interactor.requestClientCode(code);

        } else {
            // The title joins two localized texts with a blank line between them; the message is
            // the validation text.
            view.showError(Localizer.getText("FORM_ERROR_MSG") + "\n\n" + Localizer.getText("ERROR"), error);
        }

    }

    /**
     * Returns an empty string when valid. Null or empty text gives the missing-code message;
     * otherwise the length must be 6 to 12 inclusive. Example: "ABC12" (5) gives the min-char
     * message plus a newline, "ABC123" (6) gives "".
     */
    private String validateCode(String code) {

        StringBuilder builder = new StringBuilder();

        if (TextUtils.isEmpty(code)) {
            builder.append(Localizer.getText("CLIENT_CODE_ERROR_CODE"));
            builder.append("\n");
        } else if (!TextUtils.isEmpty(code)) {
            if (code.length() < 6 || code.length() > 12) {
                builder.append(Localizer.getText("CLIENT_CODE_MIN_CHAR"));
                builder.append("\n");
            }
        }

        return builder.toString();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);

    }

    @Override
    public void startLoading(String message, boolean showLoadingDrawable) {
        view.showLoading(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onCodeReceived(ResponseClientCode response) {
        // Loading is hidden before the view closes with the result.
        view.finishLoading();
        view.onCodeReceived(response);
    }
}
