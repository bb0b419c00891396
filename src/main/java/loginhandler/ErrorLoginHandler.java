package loginhandler;

import app.navigation.menu.NavigationMenuHost;
import app.oidc.OpenIdConfig;

import credentials.Credentials;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * Logins whose stored password can't sign in again: an external platform (type 8) goes through
 * its OpenID login; Microsoft (2) and Google (5) need the user to log in again. Other types get
 * no handler here (null).
 */
public class ErrorLoginHandler implements LoginHandler {

    public LoginHandler forType(int typeLogin) {
        return typeLogin == 2 || typeLogin == 5 || typeLogin == 8 ? this : null;
    }

    @Override
    public void handle(NavigationMenuHost host, ResponseClientCode clientData, ResponseLogin login,
                       boolean remember, Credentials credentials, String sessionKey) {
        if (clientData.getTypeLogin() == 8) {
            OpenIdConfig config = new OpenIdConfig(clientData.getClientApi(), clientData.getClientId(),
                    clientData.getLoginHost(), clientData.getLoginRedirect(), clientData.getLoginUserInfo(), "openid");
            if (config.isConfigured()) {
                host.startOpenIdLogin(config);
                return;
            }
        }
        host.onLoginRequired(credentials, clientData.getTypeLogin());
    }
}
