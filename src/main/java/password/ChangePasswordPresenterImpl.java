/*
 * Runs the change-password screen. initViews sets up the button and shows the required password
 * level taken from the stored login's config. submitForm validates the three fields, builds the
 * JSON request and hands it to BundleCallLoader with this presenter as the callback. The loader
 * answers through onDone or failureCall, and both first end the loading message that submitForm
 * showed before sending.
 */
package password;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.requests.BundleCallLoader;

/**
 * Checks the form (all three fields filled, the new password typed twice alike), then sends the
 * current and the new password with the session to the server (changePassword).
 */
public class ChangePasswordPresenterImpl implements ChangePasswordPresenter, BundleCallLoader.BundleCallback {

    private final ChangePasswordView view;

    public ChangePasswordPresenterImpl(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void initViews() {
        view.setupSubmitButton();
        ResponseLogin login = ResponseLogin.getInstance(view.getContext());
        // The level hint is skipped when there is no stored login or the login has no config.
        if (login != null && login.getConfig() != null) {
            view.showPasswordLevel(login.getConfig().getPasswordLevel());
        }
    }

    @Override
    public void submitForm() {
        // Errors from an earlier attempt are cleared first, and every failed check below reports
        // through a single alert.
        view.clearInputErrors();
        String current = view.getCurrentPassword();
        String newPassword = view.getNewPassword();
        // Each failed check returns before the loading message appears, so finishLoading only
        // follows a request that was actually sent.
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(view.getPasswordConfirmation())) {
            view.showAlert(SessionStore.getText("ERROR"), SessionStore.getText("FORM_ERROR_MSG"));
            return;
        }
        // This runs only once all three fields are filled, so the mismatch alert never shows for
        // empty fields.
        if (!newPassword.equals(view.getPasswordConfirmation())) {
            view.showAlert(SessionStore.getText("ERROR"), SessionStore.getText("PASSWORDS_DO_NOT_MATCH"));
            return;
        }
        ResponseLogin login = ResponseLogin.getInstance(view.getContext());
        String json;
        // A JSONException stops the submit: its message is shown and no request goes out.
        try {
            json = new JSONObject()
                    .put("session_id", login != null ? login.getSessionId() : "")
                    .put("current_password", current)
                    .put("password", newPassword)
                    .toString();
        } catch (JSONException e) {
            view.showAlert(SessionStore.getText("ERROR"), e.getMessage());
            return;
        }
        view.showMessage(SessionStore.getText("LOADING"));
        BundleCallLoader.load(json, new Bundle(), this);
    }

    @Override
    public void onDone(Bundle extras) {
        view.finishLoading();
        view.showPasswordChangedDialog();
    }

    @Override
    public void failureCall(HappyException exception) {
        view.finishLoading();
        view.errorService(exception);
    }
}
