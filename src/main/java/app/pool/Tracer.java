/*
 * No-op tracing hooks: every logging method discards its arguments and getLevel always returns -1,
 * so calls cost nothing.
 */
package app.pool;

public abstract class Tracer {
    public static void log(String str) {
    }

    public static int getLevel(String str) {
        return -1;
    }

    public static void logPair(String str, Object obj, Object obj2) {
    }

    public static void logTriple(String str, Object obj, Object obj2, Object obj3) {
    }

    public static void reset() {
    }

    public static void logCount(String str, int i) {
    }
}
