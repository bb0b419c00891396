package app.oidc;

import android.net.Uri;
import android.text.TextUtils;

import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

import java.io.Serializable;

/**
 * One OpenID login in progress: the client's settings, and what the provider answers on the way
 * (its discovered service configuration, then the token response). It travels between screens as
 * the "opend_id_config" extra, so the AppAuth objects are kept as their JSON.
 */
public class OpenIdConfig implements Serializable {

    private final OpenIdSettings settings;
    private String serviceConfigurationJson;
    private String tokenResponseJson;

    public OpenIdConfig(String clientApi, int clientId, String loginHost, String loginRedirect,
                        String loginUserInfo, String scope) {
        this(new OpenIdSettings(clientApi, clientId, loginHost, loginRedirect, loginUserInfo, scope));
    }

    public OpenIdConfig(OpenIdSettings settings) {
        this.settings = settings;
    }

    /** A login can start only with the provider's client id, its host and the redirect address. */
    public boolean isConfigured() {
        return !TextUtils.isEmpty(settings.getClientApi())
                && !TextUtils.isEmpty(settings.getLoginHost())
                && !TextUtils.isEmpty(settings.getLoginRedirect());
    }

    public int getClientId() {
        return settings.getClientId();
    }

    public OpenIdSettings getSettings() {
        return settings;
    }

    public Uri getDiscoveryUri() {
        return Uri.parse(settings.getLoginHost());
    }

    public String getUserInfoEndpoint() {
        return settings.getLoginUserInfo();
    }

    public void setServiceConfiguration(AuthorizationServiceConfiguration configuration) {
        serviceConfigurationJson = configuration == null ? null : configuration.toJsonString();
    }

    public AuthorizationServiceConfiguration getServiceConfiguration() {
        try {
            return serviceConfigurationJson == null ? null
                    : AuthorizationServiceConfiguration.fromJson(serviceConfigurationJson);
        } catch (JSONException e) {
            return null;
        }
    }

    public void setTokenResponse(TokenResponse tokenResponse) {
        tokenResponseJson = tokenResponse == null ? null : tokenResponse.jsonSerializeString();
    }

    public TokenResponse getTokenResponse() {
        try {
            return tokenResponseJson == null ? null : TokenResponse.jsonDeserialize(tokenResponseJson);
        } catch (JSONException e) {
            return null;
        }
    }
}
