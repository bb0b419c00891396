/*
 * Receives the outcome of a login tagged with its request code, and supplies the activity needed
 * to start it.
 */
package app.login;

import android.app.Activity;

public interface LoginView {
    Activity getContext();
    void onLoginError(Exception e);
    void onLoginSuccess(int code, String credential);
}
