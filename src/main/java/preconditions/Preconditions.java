package preconditions;

/**
 * Utility class to ease implementation of explicit argument checking.
 */
public abstract class Preconditions {
  /**
   * @throws IllegalArgumentException always
   */
  public static final void throwIllegalArgument(String message) {
    throw new IllegalArgumentException(message);
  }

  /**
   * @throws IllegalArgumentException always
   */
  public static final Void throwIllegalArgumentAsNull(String message) {
    // Declared to return Void so a call can stand where an expression is expected; it never
    // returns normally.
    throw new IllegalArgumentException(message);
  }

  /**
   * @throws IllegalStateException always
   */
  public static final void throwIllegalState(String message) {
    throw new IllegalStateException(message);
  }
}
