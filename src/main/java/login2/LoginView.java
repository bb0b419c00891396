/*
 * Callbacks the presenter reports to, plus the Activity used for MSAL calls and system services.
 */
package login2;

import android.app.Activity;

public interface LoginView {
    void onAuthenticated(String idToken, String accessToken, String account);
    void onError(String errorMessage);
    void onRetryConnection();
    Activity getContext();
}
