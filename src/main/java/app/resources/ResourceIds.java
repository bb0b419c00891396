/*
 * Holds one resource id constant, set in a static initializer.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = 2131363653;
    }
}
