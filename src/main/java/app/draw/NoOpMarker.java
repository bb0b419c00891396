/*
 * Holds a single static method that does nothing when called.
 */
package app.draw;

public abstract class NoOpMarker {
    public static void noOp() {
    }
}
