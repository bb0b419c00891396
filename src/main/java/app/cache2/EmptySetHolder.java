/*
 * Creates a new EmptyIntSet per call, separate from the private static instance built when the
 * class loads.
 */
package app.cache2;

public abstract class EmptySetHolder {
    private static final EmptyIntSet emptyHolder;

    public static final EmptyIntSet createEmptyHolder() {
        return new EmptyIntSet(0, 1, null);
    }

    static {
        emptyHolder = new EmptyIntSet(0);
    }
}
