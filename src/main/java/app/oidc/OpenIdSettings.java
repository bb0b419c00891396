package app.oidc;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A client's OpenID settings as the server gives them in its client code: the provider's client
 * id, the company client, the issuer (discovery) host, the redirect and user-info addresses and
 * the scopes. Stored as JSON (OpenIdAuthRepository reads it back with Gson).
 */
public class OpenIdSettings implements Serializable {

    private String clientApi;
    private int clientId;
    private String loginHost;
    private String loginRedirect;
    private String loginUserInfo;
    private String scope;

    public OpenIdSettings(String clientApi, int clientId, String loginHost, String loginRedirect,
                          String loginUserInfo, String scope) {
        this.clientApi = clientApi;
        this.clientId = clientId;
        this.loginHost = loginHost;
        this.loginRedirect = loginRedirect;
        this.loginUserInfo = loginUserInfo;
        this.scope = scope;
    }

    public String getClientApi() {
        return clientApi == null ? "" : clientApi;
    }

    public int getClientId() {
        return clientId;
    }

    public String getLoginHost() {
        return loginHost == null ? "" : loginHost;
    }

    public String getLoginRedirect() {
        return loginRedirect == null ? "" : loginRedirect;
    }

    public String getLoginUserInfo() {
        return loginUserInfo == null ? "" : loginUserInfo;
    }

    public String getScope() {
        return scope == null ? "" : scope;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
