package app.auth;

/**
 * Outcome of a Google sign-in: the token the server exchanges for a session, or the failure.
 */
public interface LoginCallback {
    void onSuccess(String token);

    void onError(Exception e);
}
