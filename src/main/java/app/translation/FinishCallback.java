/*
 * Notified when a requested translation fetch succeeds or fails.
 */
package app.translation;

public interface FinishCallback {
    void onFinished();
}
