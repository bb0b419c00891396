package security;

import android.app.Activity;

/**
 * The biometric lock screen as its presenter drives it.
 */
public interface BiometricView {
    Activity getActivity();

    void showTexts(String message, String cancel);

    void bindClicks();

    void authenticate();
}
