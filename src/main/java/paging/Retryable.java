/*
 * Contract exposing two no-argument actions: retry and refresh.
 */
package paging;

public interface Retryable {
    void retry();

    void refresh();
}
