/*
 * Declares one keyed run method that takes a Function1 and a Continuation.
 */
package feed.core;

public interface NamedRunner {
    Object run(String key, kotlin.jvm.functions.Function1 function1, kotlin.coroutines.Continuation continuation);
}
