/*
 * Does the storage and network work for the OpenID sign-in and reports each result to the
 * OpenIdView given to setView. Settings and auth state live in the DbHelper key-value store, keyed
 * per user or under temp. Discovery, token exchange and user-info calls go through AppAuth or
 * RestClient with this object as the callback. Results are dropped while no view is set, so
 * setView has to come first.
 */
package app.openid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.brasarex.dto.response.ResponseOpenID;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.network.RestClient;
import app.oidc.OpenIdSettings;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

public class OpenIdAuthRepository implements OpenIdDataSource,
        AuthorizationService.TokenResponseCallback,
        AuthorizationServiceConfiguration.RetrieveConfigurationCallback,
        RestClient.ResponseListener {
    private DbHelper prefs;
    private OpenIdView view;

    public OpenIdAuthRepository(Context context) {
        prefs = DbHelper.getInstance(context);
    }

    private boolean hasView() {
        return view != null;
    }

    @Override
    public void successCall(Object data) {
        if (hasView()) {
            // Reached when the user-info request from fetchUserInfo succeeds, which asked for
            // ResponseOpenID, hence the cast.
            ResponseOpenID user = (ResponseOpenID) data;
            view.onUserInfoLoaded(user);
        }
    }

    @Override
    public void loadAuthState(String userId) {
        if (!hasView()) return;

        // A state saved under "temp" takes precedence and is consumed once read
        String authStateString = prefs.getValue(CacheKeys.openidAuthstateKey("temp"));

        if (TextUtils.isEmpty(authStateString)) {
            authStateString = prefs.getValue(CacheKeys.openidAuthstateKey(userId));
        } else {
            prefs.deleteKey(CacheKeys.openidAuthstateKey("temp"));
        }

        AuthState authState = null;

        // If the stored JSON cannot be deserialized, the flow ends through onCancelled instead of
        // reaching onAuthStateLoaded.
        try {
            authState = AuthState.jsonDeserialize(authStateString);
        } catch (Exception ex) {
            Logger.error("OPENID", "Authstate was not able to be retrieved.", ex);
            view.onCancelled();
            return;
        }

        view.onAuthStateLoaded(authState);
    }

    @Override
    public void handleRedirect(Uri uri) {
        // Fetches the discovery document for the given issuer URI; the answer arrives in
        // onFetchConfigurationCompleted.
        AuthorizationServiceConfiguration.fetchFromIssuer(uri, this);
    }

    @Override
    public void onFetchConfigurationCompleted(AuthorizationServiceConfiguration configuration, AuthorizationException ex) {
        if (!hasView()) return;

        if (configuration != null) {
            view.onAuthorizationResponse(configuration);
        } else {
            // Any failed discovery is reported as error code 1; the exception itself is not passed
            // on.
            view.onErrorCode(1);
        }
    }

    @Override
    public void fetchUserInfo(String url, String accessToken) {
        // Sends the access token as a Bearer authorization header; the reply lands in successCall
        // or failureCall.
        RestClient.requestWithAuthorization(url, "Bearer " + accessToken, ResponseOpenID.class, this);
    }

    @Override
    public void performTokenRequest(TokenRequest request, ClientAuthentication auth, AuthorizationService service) {
        service.performTokenRequest(request, auth, this);
    }

    @Override
    public void setView(OpenIdView view) {
        this.view = view;
    }

    @Override
    public void failureCall(HappyException ex) {
        if (view != null) {
            view.onCancelled();
        }
    }

    @Override
    public void fetchOpenIdConfig(String tag) {
        if (!hasView()) return;

        String configString = prefs.getValue(CacheKeys.openidRequiredConfigKey(tag));
        OpenIdSettings config = new Gson().fromJson(configString, OpenIdSettings.class);

        view.onConfigLoaded(config);
    }

    @Override
    public void saveTempState(String configJson) {
        // Writes the settings JSON under the temp config key, which fetchOpenIdConfig reads back
        // when given temp as tag.
        prefs.putValue(CacheKeys.openidRequiredConfigKey("temp"), configJson);
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
        if (!hasView()) return;

        // Any exception counts as failure, even if a response object also came back.
        if (ex != null) {
            view.onRequestFailed();
        } else {
            view.onTokenResponse(response);
        }
    }

    @Override
    public void saveAuthState(AuthState authState, String userId) {
        if (TextUtils.isEmpty(userId)) {
            // States saved without a user id go under temp, the key loadAuthState checks first and
            // deletes after use.
            userId = "temp";
        }

        prefs.putValue(CacheKeys.openidAuthstateKey(userId), authState.jsonSerializeString());
    }

    @Override
    public void performAuthorizationRequest(AuthorizationResponse authorizationResponse, AuthorizationService authorizationService) {
        // Exchanges the authorization code in the response for tokens; completion lands in
        // onTokenRequestCompleted.
        authorizationService.performTokenRequest(authorizationResponse.createTokenExchangeRequest(), this);
    }
}
