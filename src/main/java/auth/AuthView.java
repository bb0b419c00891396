package auth;

import account.AccountView;

import app.session.LogoutType;

import base.AppStateListener;

import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * The main screen as the session's view: login errors, tokens, password change, session refresh,
 * close and switch. Back in the foreground the session is refreshed.
 */
public interface AuthView extends AppStateListener {

    AccountView getAccountView();

    void onLoginError(Exception e);

    void onTokenReceived(String token);

    void handleCallback(int requestCode, String callbackId);

    void sendEmail(String email, String title, String message);

    void openChangePassword();

    void refreshSession();

    void closeSession();

    void onSwitchSessionRequested(ResponseLogin login, LogoutType type);
}
