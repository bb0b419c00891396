/*
 * Runs OpenID sign-in over three flows. startLoginFlow fetches discovery for the restored config
 * and opens authorization. startTokenFlow loads stored settings. startUserInfoFlow loads a saved
 * AuthState, refreshing its tokens if needed. The repository it builds calls back into this class
 * as OpenIdView, and the navigator gets the outcome: the app with a resolved user id and access
 * token, or finishWithError with a code. restoreState supplies openIdConfig, userId and the
 * pending flow; the token and user-info steps require openIdConfig to be set.
 */
package app.openid;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseOpenID;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Logger;

import java.util.Objects;

import app.oidc.OpenIdConfig;
import app.oidc.OpenIdSettings;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

public class OpenIdPresenter implements OpenIdView {

    private final OpenIdDataSource dataSource;
    private final OpenIdNavigator navigator;
    /** Active flow: 1 login, 2 stored settings, 3 stored auth state. */
    private int flowType;
    private final int tokenFlowType = 2;
    private final int userInfoFlowType = 3;
    /** Flow to start again on retry, read from the saved state. */
    private int pendingType = -1;
    private OpenIdConfig openIdConfig;
    private AuthState authState;
    private String userId = "";

    public OpenIdPresenter(OpenIdNavigator navigator) {
        this.navigator = navigator;
        this.dataSource = new OpenIdAuthRepository(navigator.getContext());
        this.dataSource.setView(this);
    }

    @Override
    public void onConfigLoaded(OpenIdSettings cfg) {
        navigator.showConfig(cfg);
    }

    @Override
    public void onErrorCode(int errorCode) {
        navigator.showErrorCode(errorCode);
    }

    @Override
    public void startAuthorization(AuthorizationResponse authorizationResponse, AuthorizationService svc) {
        dataSource.performAuthorizationRequest(authorizationResponse, svc);
    }

    @Override
    public void onCancelled() {
        // Code 2 covers every cancellation: failed state loads, failed user-info requests and
        // refresh requests that could not be built.
        navigator.finishWithError(2);
    }

    @Override
    public void onAuthorizationResponse(AuthorizationServiceConfiguration resp) {
        // The discovery result is attached to the config before authorization opens; without a
        // config the result is dropped.
        if (openIdConfig != null) {
            openIdConfig.setServiceConfiguration(resp);
            navigator.navigateToAuthorization(openIdConfig);
        }
    }

    @Override
    public void onTokenResponse(TokenResponse tokenResponse) {
        Logger.info("OPEN_ID", "Authorization code grant response received successfully");

        // Without an access token the flow ends with code 4. With one, the AuthState is updated
        // first. With no user-info endpoint, the user id comes from the ID token's claims;
        // otherwise it comes from the user-info reply in onUserInfoLoaded.
        if (tokenResponse.accessToken != null) {
            updateAuthState(tokenResponse);

            if (openIdConfig.getUserInfoEndpoint().isEmpty()) {
                // Only the login flow saves settings to the temp slot and turns a missing id into
                // error 3. Flow 3 passes the id on even when null, and flow 2 does nothing here.
                if (flowType == 1) {
                    openIdConfig.setTokenResponse(tokenResponse);

                    String resolvedId = pickUserId(CommonUtils.parseIdToken(tokenResponse.idToken));
                    if (resolvedId != null) {
                        dataSource.saveTempState(openIdConfig.getSettings().toJson());
                        navigator.navigateToApp(resolvedId, tokenResponse.accessToken);
                    } else {
                        navigator.finishWithError(3);
                    }
                } else if (flowType == 3) {
                    String resolvedId = pickUserId(CommonUtils.parseIdToken(tokenResponse.idToken));
                    navigator.navigateToApp(resolvedId, tokenResponse.accessToken);
                }
            } else {
                openIdConfig.setTokenResponse(tokenResponse);
                dataSource.fetchUserInfo(openIdConfig.getUserInfoEndpoint(), tokenResponse.accessToken);
            }
        } else {
            navigator.finishWithError(4);
        }
    }

    @Override
    public void onAuthStateLoaded(AuthState state) {
        authState = state;

        // A state that needs refreshing sends a refresh request with its own client
        // authentication, and the new tokens arrive in onTokenResponse. Otherwise the user is
        // resolved from the stored tokens without a token request.
        if (state.getNeedsTokenRefresh()) {
            AuthorizationService svc = new AuthorizationService(navigator.getContext());
            ClientAuthentication authentication = null;
            TokenRequest req = null;

            try {
                authentication = state.getClientAuthentication();
                req = state.createTokenRefreshRequest();
            } catch (Exception ex) {
                onCancelled();
            }

            // If building the request threw, onCancelled has already ended the flow and nothing is
            // sent.
            if (authentication != null && req != null) {
                dataSource.performTokenRequest(req, authentication, svc);
            }
            // The sent request keeps no hold on the service, so it is released here either way.
            svc.dispose();
        } else {
            if (openIdConfig.getUserInfoEndpoint().isEmpty()) {
                String resolvedId = pickUserId(CommonUtils.parseIdToken(Objects.requireNonNull(state.getIdToken())));
                navigator.navigateToApp(resolvedId, state.getAccessToken());
            } else {
                openIdConfig.setTokenResponse(state.getLastTokenResponse());
                dataSource.fetchUserInfo(openIdConfig.getUserInfoEndpoint(), state.getAccessToken());
            }
        }
    }

    @Override
    public void onUserInfoLoaded(ResponseOpenID user) {
        if (flowType == 1) {
            String resolvedId = pickUserId(user);
            if (resolvedId != null) {
                dataSource.saveTempState(openIdConfig.getSettings().toJson());
                navigator.navigateToApp(resolvedId, openIdConfig.getTokenResponse().accessToken);
            } else {
                navigator.finishWithError(3);
            }
        } else if (flowType == 3) {
            String resolvedId = pickUserId(user);
            navigator.navigateToApp(resolvedId, openIdConfig.getTokenResponse().accessToken);
        }
    }

    @Override
    public void restoreState(Bundle state) {
        // The type value selects what retry restarts; it is -1 when absent, which retry treats
        // like flow 3.
        pendingType = state.getInt("type", -1);
        openIdConfig = (OpenIdConfig) state.getSerializable("opend_id_config");
        userId = state.getString("user_id", "");
    }

    @Override
    public void onServiceConfigLoaded(AuthorizationResponse authorizationResponse, AuthorizationException ex) {
        // Builds a fresh AuthState from the authorization result and persists it under userId, or
        // under temp when userId is empty.
        authState = new AuthState(authorizationResponse, ex);
        dataSource.saveAuthState(authState, userId);
    }

    @Override
    public void onRequestFailed() {
        navigator.showRequestFailed();
    }

    @Override
    public void retry() {
        if (pendingType == 1) {
            startLoginFlow();
        } else if (pendingType == 2) {
            startTokenFlow(userId);
        } else {
            startUserInfoFlow(userId);
        }
    }

    /**
     * Prefers the employee number, falls back to the subject, and returns null when both are
     * empty.
     */
    private String pickUserId(ResponseOpenID user) {
        if (!TextUtils.isEmpty(user.getEmployeeNumber())) {
            return user.getEmployeeNumber();
        } else if (!TextUtils.isEmpty(user.getSub())) {
            return user.getSub();
        }
        return null;
    }

    public void startLoginFlow() {
        flowType = 1;
        if (openIdConfig != null) {
            dataSource.handleRedirect(openIdConfig.getDiscoveryUri());
        } else {
            navigator.finishWithError(1);
        }
    }

    public void startTokenFlow(String userId) {
        flowType = 2;
        dataSource.fetchOpenIdConfig(userId);
    }

    public void startUserInfoFlow(String userId) {
        flowType = 3;
        dataSource.loadAuthState(userId);
    }

    /**
     * Merges a token response into the current AuthState and saves it. Does nothing if no state
     * has been built or loaded yet.
     */
    public void updateAuthState(TokenResponse resp) {
        if (authState != null) {
            authState.update(resp, null);
            dataSource.saveAuthState(authState, userId);
        }
    }
}
