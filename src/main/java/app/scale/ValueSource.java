/*
 * A source whose get takes a Kotlin Continuation and returns its result as Object.
 */
package app.scale;

import kotlin.coroutines.Continuation;

public interface ValueSource {

    Object get(Continuation continuation);

}
