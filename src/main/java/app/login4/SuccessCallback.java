/*
 * Single-method callback signalling success with no argument or result.
 */
package app.login4;

public interface SuccessCallback {
    void ok();
}
