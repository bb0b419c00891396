/*
 * Callback fired once a share is reported as successful.
 */
package app.share;

public interface ShareDoneListener {
    void onShareSucceeded();
}
