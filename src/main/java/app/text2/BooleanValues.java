/*
 * Hands out one shared BooleanValue holding false, created when the class loads.
 */
package app.text2;

public abstract class BooleanValues {
    private static final BooleanValue FALSE_VALUE = new BooleanValue(false);

    public static final BooleanValue getFalseValue() {
        return FALSE_VALUE;
    }
}
