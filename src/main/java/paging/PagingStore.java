/*
 * Paging listener that also exposes a StateFlow and suspend-style page collection.
 */
package paging;

import coroutines.Continuation;
import flow.StateFlow;

public interface PagingStore extends PagingListener {
    Object collectPages(Continuation continuation);

    StateFlow getState();
}
