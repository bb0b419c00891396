/*
 * Holds one zero-length stack trace array, and the getter returns that same shared instance each
 * time.
 */
package util.checks;

public abstract class EmptyStackTraceKt {
   private static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

   public static final StackTraceElement[] getEmptyStackTrace() {
      return EMPTY_STACK_TRACE;
   }
}
