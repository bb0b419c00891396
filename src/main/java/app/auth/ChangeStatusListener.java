package app.auth;

/**
 * Outcome of a sign-out from the Google account.
 */
public interface ChangeStatusListener {
    void onSuccess();

    void onError(Exception e);
}
