/*
 * Callbacks the data layer uses to report results to the presenter: settings, discovery, tokens,
 * auth state, user info, errors and cancellation. Also entry points the screen calls: starting
 * authorization, restoring saved state and retrying.
 */
package app.openid;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseOpenID;

import app.oidc.OpenIdSettings;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

public interface OpenIdView {
    void onConfigLoaded(OpenIdSettings config);
    void onErrorCode(int errorCode);
    void startAuthorization(AuthorizationResponse authorizationResponse, AuthorizationService authorizationService);
    void onCancelled();
    void onAuthorizationResponse(AuthorizationServiceConfiguration configuration);
    void onTokenResponse(TokenResponse response);
    void onAuthStateLoaded(AuthState authState);
    void onUserInfoLoaded(ResponseOpenID userInfo);
    void restoreState(Bundle savedInstanceState);
    void onServiceConfigLoaded(AuthorizationResponse authorizationResponse, AuthorizationException exception);
    void onRequestFailed();
    void retry();
}
