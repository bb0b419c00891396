/*
 * Holds one int constant, resId, set once in a static initializer when the class loads.
 */
package app.startup;

public abstract class ResourceIds {
    public static final int resId;

    static {
        resId = 2131951648;
    }
}
