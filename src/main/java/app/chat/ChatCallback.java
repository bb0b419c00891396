/*
 * Callback pair that reports a loaded or a failed result, each with a message string.
 */
package app.chat;

public interface ChatCallback {
    void onLoaded(String msg);
    void onFailed(String msg);
}
