package loginhandler;

import app.navigation.menu.NavigationMenuHost;
import app.session.LogoutType;

import credentials.Credentials;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * A public user's account needs no credentials: the host switches straight to it.
 */
public class DirectLoginHandler implements LoginHandler {
    @Override
    public void handle(NavigationMenuHost host, ResponseClientCode clientData, ResponseLogin login,
                       boolean remember, Credentials credentials, String sessionKey) {
        host.switchSession(login, LogoutType.NORMAL);
    }
}
