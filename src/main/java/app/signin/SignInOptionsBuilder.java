/*
 * Mutable builder for SignInOptions; the copy constructor reads an existing options' flag and
 * session id back so the session id can be changed and the options rebuilt.
 */
package app.signin;

public final class SignInOptionsBuilder {
    protected String sessionId;
    protected Boolean rememberMe = Boolean.valueOf(false);

    public final SignInOptionsBuilder setSessionId(String str) {
        this.sessionId = str;
        return this;
    }

    public SignInOptionsBuilder(SignInOptions signInOptions) {
        this.rememberMe = Boolean.valueOf(signInOptions.isForceSaveDialog());
        this.sessionId = signInOptions.getLogSessionId();
    }

    public SignInOptionsBuilder() {
    }
}
