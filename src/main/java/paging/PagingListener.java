/*
 * Receives per-load-type state changes, invalidation, and source and mediator states.
 */
package paging;

public interface PagingListener {
    void onLoadStateChanged(LoadType loadType, LoadState loadState);

    void onInvalidated();

    void setSourceState(LoadState loadState);

    void setMediatorState(LoadState loadState);
}
