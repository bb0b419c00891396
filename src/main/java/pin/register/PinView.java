/*
 * Screen operations PinPresenterImpl drives: setting up inputs, reading the three PIN fields, and
 * showing progress, errors, validation dialogs and the outcome screens after a save or reset.
 */
package pin.register;

import app.base.BaseView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface PinView extends BaseView {
    void setupToolbar();
    void setupInputs();
    void showResetHint();
    void setPinEnabled(boolean enabled);
    void showRegisterSuccess();
    String getConfirmPin();

    String getCurrentPin();

    String getPin();

    void errorService(HappyException exception);

    void showChangePin();

    void showFinish();

    void showLoading(String message);

    void showErrorDialog(String title, String message);

    void clearInputErrors();
}
