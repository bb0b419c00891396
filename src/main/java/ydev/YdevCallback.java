package ydev;

/**
 * Told how a developer-mode (ydev) action ended.
 */
public interface YdevCallback {

    void onSuccess();

    void onError(YdevError error);
}
