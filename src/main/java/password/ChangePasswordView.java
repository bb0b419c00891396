/*
 * Declares what ChangePasswordPresenterImpl needs from its screen: the three typed passwords and
 * the Context used to read the stored login, plus the alerts, loading message, level hint and
 * success dialog it shows.
 */
package password;

import android.content.Context;

import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The change-password screen of the settings as its presenter drives it.
 */
public interface ChangePasswordView {
    Context getContext();

    String getCurrentPassword();

    String getNewPassword();

    String getPasswordConfirmation();

    void setupSubmitButton();

    void clearInputErrors();

    void showPasswordLevel(int level);

    void showMessage(String message);

    void finishLoading();

    void showAlert(String title, String message);

    void errorService(HappyException e);

    void showPasswordChangedDialog();
}
