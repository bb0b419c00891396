package loginhandler;

import app.navigation.menu.NavigationMenuHost;

import credentials.Credentials;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * How the side menu signs a stored account back in, chosen from its client's login type.
 */
public interface LoginHandler {
    void handle(NavigationMenuHost host, ResponseClientCode clientData, ResponseLogin login,
                boolean remember, Credentials credentials, String sessionKey);
}
