package loginhandler;

import android.text.TextUtils;

import app.navigation.menu.NavigationMenuHost;

import credentials.Credentials;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * User and password logins: remembered credentials log in again as they are; otherwise the host
 * asks for the login with what is stored.
 */
public class DefaultLoginHandler implements LoginHandler {
    @Override
    public void handle(NavigationMenuHost host, ResponseClientCode clientData, ResponseLogin login,
                       boolean remember, Credentials credentials, String sessionKey) {
        int typeLogin = clientData == null ? 0 : clientData.getTypeLogin();
        if (remember && !TextUtils.isEmpty(credentials.getUsername()) && !TextUtils.isEmpty(credentials.getPassword())) {
            host.onCredentialsSaved(credentials, typeLogin);
        } else {
            host.onLoginRequired(credentials, typeLogin);
        }
    }
}
