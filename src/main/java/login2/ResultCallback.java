package login2;

/**
 * Asynchronous outcome; callers cast the success result to the type they expect.
 */
public interface ResultCallback {
    void onSuccess(Object result);
    void onError(String errorMessage);
}
