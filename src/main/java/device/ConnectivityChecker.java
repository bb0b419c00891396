package device;

import android.content.Context;

import androidx.biometric.BiometricManager;

/**
 * Whether this device can sign the user in with biometrics (an enrolled fingerprint or face).
 */
public class ConnectivityChecker {

    private final Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
