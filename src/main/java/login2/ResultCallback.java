package login2;

/**
 * Asynchronous outcome of an MSAL call. Java callers use it raw and cast the success result to the
 * type they expect; the Kotlin callbacks name the type.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(String errorMessage);
}
