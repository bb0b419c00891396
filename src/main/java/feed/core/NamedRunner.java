package feed.core;

/**
 * One method: run takes a string key, function1 and a continuation.
 */
public interface NamedRunner {
    Object run(String key, mi0.l_2 function1, ci0.e_2 continuation);
}
