/*
 * Operations the OpenID presenter asks of its data layer: reading and saving stored settings and
 * auth state, and starting discovery, token and user-info requests. Results come back
 * asynchronously through the OpenIdView passed to setView.
 */
package app.openid;

import android.net.Uri;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;

public interface OpenIdDataSource {
    void fetchOpenIdConfig(String userId);
    void saveTempState(String jsonState);
    void loadAuthState(String userId);
    void performAuthorizationRequest(AuthorizationResponse authorizationResponse, AuthorizationService service);
    void handleRedirect(Uri redirectUri);
    void fetchUserInfo(String userinfoEndpoint, String accessToken);
    void performTokenRequest(TokenRequest request, ClientAuthentication auth, AuthorizationService service);
    void saveAuthState(AuthState authState, String userId);
    void setView(OpenIdView view);
}
