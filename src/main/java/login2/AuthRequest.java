/*
 * Holds the fields of one token request, set once by the constructor and read through
 * package-private getters. getPrompt stores nothing and always returns an empty string.
 */
package login2;

import com.microsoft.identity.client.IAccount;

/**
 * Parameters of a single token request.
 */
public class AuthRequest {

    final String scope;
    final TokenType tokenType;
    final String loginHint;
    final boolean interactive;
    final String extraParams;
    final IAccount account;

    public AuthRequest(IAccount account, String scope, boolean interactive, String extraParams, TokenType tokenType, String loginHint) {
        this.account = account;
        this.scope = scope;
        this.interactive = interactive;
        this.extraParams = extraParams;
        this.tokenType = tokenType;
        this.loginHint = loginHint;
    }

    boolean isInteractive() {
        return interactive;
    }

    IAccount getAccount() {
        return account;
    }

    String getExtraParams() {
        return extraParams;
    }

    String getPrompt() {
        return "";
    }

    public String getLoginHint() {
        return loginHint;
    }

    String getScope() {
        return scope;
    }
}
