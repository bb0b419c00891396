/*
 * Callback run against a DataSource with a coroutine Continuation, returning an Object.
 */
package app.data.flow;

import kotlin.coroutines.Continuation;

public interface Action {

    Object run(DataSource source, Continuation continuation);
}
