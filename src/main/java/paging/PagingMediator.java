/*
 * Coroutine-scoped, cancellable mediator whose collect takes a block and a Continuation, in
 * suspend style.
 */
package paging;

import channels.Cancellable;
import concurrency.CoroutineScope;
import coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface PagingMediator extends CoroutineScope, Cancellable {
    Object collect(Function0 block, Continuation continuation);
}
