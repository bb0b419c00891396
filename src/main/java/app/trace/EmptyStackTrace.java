/*
 * Provides one shared zero-length StackTraceElement array for callers to reuse instead of
 * allocating a new one.
 */
package app.trace;

public abstract class EmptyStackTrace {
    private static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

    public static final StackTraceElement[] getEmptyStackTrace() {
        return emptyStackTrace;
    }
}
