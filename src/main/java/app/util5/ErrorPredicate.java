/*
 * Single-method test of whether a Throwable and an accompanying object match.
 */
package app.util5;

public interface ErrorPredicate {
    boolean matches(Throwable error, Object copy);
}
