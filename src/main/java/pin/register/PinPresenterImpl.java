/*
 * Drives the PIN change screen: it reads three fields from PinView, validates them locally and
 * hands a valid set to PinRepository, which reports back through this presenter's loading, success
 * and error methods. A resetMode flag taken from the saved Bundle decides whether the first field
 * is sent as the old PIN or as a reset code, and whether that field is enabled. restoreState has
 * to run before initViews for the flag to reach the inputs.
 */
package pin.register;

import android.os.Bundle;

import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class PinPresenterImpl implements PinPresenter {
    private final PinView view;
    private final PinRepository repository;
    /**
     * Only restoreState sets this. It stays false when there is no saved state or the key is
     * absent.
     */
    private boolean resetMode = false;

    public PinPresenterImpl(PinView view) {
        this.view = view;
        // Registering this presenter as the callback routes every repository result back through
        // the methods below.
        this.repository = new PinRemoteRepository(view.getContext());
        this.repository.setCallback(this);
    }
    /**
     * Returns the accumulated error text, and an empty string means the input is valid. For
     * example, "1234", "5678", "5678" passes, while "1234" in all three fields fails with the
     * same-PIN error.
     */
    private String validatePins(String pin, String confirmPin, String currentPin) {
        StringBuilder builder = new StringBuilder();
        if (pin.length() == 0 || confirmPin.length() == 0 || currentPin.length() == 0) {
            builder.append(Localizer.getText("ERROR_MISSING_PASSWORD")).append("\n");
        }
        if (pin.length() != 4 || confirmPin.length() != 4 || currentPin.length() != 4) {
            builder.append(Localizer.getText("REGISTER_FORM_ERROR_PIN_4DIGITS")).append("\n");
        }
        if (!confirmPin.equals(currentPin)) {
            builder.append(Localizer.getText("REGISTER_FORM_ERROR_PIN_DIFF"));
        }
        if (pin.equals(confirmPin) && pin.equals(currentPin)) {
            builder.append(Localizer.getText("REGISTER_FORM_SAME_PIN"));
        }
        return builder.toString();
    }
    @Override
    public void initViews() {
        view.setupToolbar();
        view.setupInputs();

        if (resetMode) {
            view.showResetHint();
        }
        // In reset mode the first field is disabled and the reset hint is shown.
        view.setPinEnabled(!resetMode);
    }

    @Override
    public void showLoading(String msg) {
        view.showLoading(msg);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            resetMode = savedInstanceState.getBoolean("reset_true", false);
        }
    }

    @Override
    public void onSuccess() {
        view.showRegisterSuccess();
    }

    @Override
    public void loadData() {
        repository.loadData();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void submitForm() {
        String msg;

        String pin = view.getPin();
        String lastPin = view.getCurrentPin();
        String confirmPin = view.getConfirmPin();

        // The second and third arguments are passed in swapped order relative to the parameter
        // names.
        msg = validatePins(pin, lastPin, confirmPin);

        if (msg.length() == 0) {

            // The checks above pair the "current" field with the confirmation: both hold the new
            // PIN, and the first field holds the old one (in reset mode, the code mailed instead).
            String newPin = view.getCurrentPin();
            String oldPin = "";
            String code = "";

            if (resetMode) {
                code = view.getPin();
            } else {
                oldPin = view.getPin();
            }

            // In reset mode oldPin stays empty and the code is filled in; otherwise the reverse
            // holds.
            this.repository.savePin(oldPin, code, newPin);
        } else {
            // All failed checks are shown together in one dialog, one line per message.
            view.showErrorDialog(Localizer.getText("FORM_ERROR_MSG") + "\n\n" + Localizer.getText("ERROR"), msg);
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onChangePin() {
        view.showChangePin();
    }

    @Override
    public void onResetPin() {
        view.showFinish();
    }
}
