/*
 * Callback contract a list screen fires for refresh, cancel, done, results, visible-range changes,
 * clearing and retry.
 */
package app.callbacks;

public interface ListScreenActions {

    void onRefreshRequested();

    void onCancelled();

    void onDoneClicked();

    void onResultReceived(Object data);

    void onLayoutChanged(int firstVisible, int lastVisible, boolean atTop, boolean atBottom);

    void onClearRequested();

    void onRetry();
}
