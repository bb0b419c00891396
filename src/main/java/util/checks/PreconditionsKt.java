/*
 * Static helpers that each unconditionally throw an unchecked exception carrying the given
 * message. None of them ever returns normally, including the one declared to return Void.
 */
package util.checks;

public abstract class PreconditionsKt {
   public static final Void throwIllegalStateAsVoid(String message) {
      throw new IllegalStateException(message);
   }

   public static final void throwIllegalState(String message) {
      throw new IllegalStateException(message);
   }

   public static final void throwIllegalArgument(String message) {
      throw new IllegalArgumentException(message);
   }

   public static final void throwIndexOutOfBounds(String message) {
      throw new IndexOutOfBoundsException(message);
   }
}
