/*
 * Starts Google sign-in or sign-out from its constructor, using a GoogleAuthController obtained
 * from Koin. With type "login" and a view context present, it logs in and reports the token or
 * error to the view, tagged with the request code. Any other type, or a missing context, signs out
 * instead, and that outcome is only logged.
 */
package app.login;

import android.os.Handler;
import android.os.Looper;

import app.auth.ChangeStatusListener;
import dz.GoogleAuthController;
import app.auth.LoginCallback;

import com.valtevel.brasarex.utils.Logger;

import org.koin.java.KoinJavaComponent;

public class OAuthLoginHelper {

    public OAuthLoginHelper(LoginView view, int requestCode, String type) {
        // type must be non-null, since equals is called on it.
        if (type.equals("login") && view.getContext() != null) {
            LoginCallback callback = new LoginCallback() {
                @Override
                public void onSuccess(String token) {
                    // Posting to the main looper lets the view touch UI even when the callback
                    // arrives on another thread.
                    new Handler(Looper.getMainLooper()).post(() -> view.onLoginSuccess(requestCode, token));
                }

                @Override
                public void onError(Exception e) {
                    new Handler(Looper.getMainLooper()).post(() -> view.onLoginError(e));
                }
            };
            GoogleAuthController googleAuthController = KoinJavaComponent.get(GoogleAuthController.class);
            googleAuthController.login(callback);
        } else {
            ChangeStatusListener callback = new ChangeStatusListener() {
                @Override
                public void onSuccess() {
                    Logger.warning("LoginGoogleOAuth", "OAuth_sign_out");
                }

                @Override
                public void onError(Exception e) {
                    Logger.warning("LoginGoogleOAuth", "OAuth_sign_out_error");
                }
            };
            GoogleAuthController googleAuthController = KoinJavaComponent.get(GoogleAuthController.class);
            googleAuthController.logout(callback);
        }
    }

}
