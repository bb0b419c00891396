/*
 * Keeps one shared empty int array and creates a new empty EmptyLongSet on each call to
 * createEmptySet.
 */
package app.cache2;

public abstract class EmptyCollections {

    private static final EmptyLongSet emptySet = new EmptyLongSet(0);
    private static final int[] emptyArray = new int[0];

    public static final int[] emptyIntArray() {
        return emptyArray;
    }

    public static final EmptyLongSet createEmptySet() {
        return new EmptyLongSet(0, 1, null);
    }
}
