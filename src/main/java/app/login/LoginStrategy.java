package app.login;

import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import app.session.SessionManager;
import credentials.Credentials;

/**
 * What a logout does besides closing the session on the server, for the client's login type: sign
 * the user out of the external account they signed in with.
 */
public interface LoginStrategy {
    void execute(SessionManager session, ResponseClientCode client, ResponseLogin user, Credentials credentials);
}
