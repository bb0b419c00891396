/*
 * Creates a new EmptyObjectSet per call, separate from the private static instance built when the
 * class loads.
 */
package app.cache2;

public abstract class EmptyMapHolder {
    private static final EmptyObjectSet emptyMap;

    public static final EmptyObjectSet createEmptyMap() {
        return new EmptyObjectSet(0, 1, null);
    }

    static {
        emptyMap = new EmptyObjectSet(0);
    }
}
