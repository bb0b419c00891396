/*
 * Holds two constants: a default index of zero and a one-entry attribute array.
 */
package ui.theme;

public abstract class ThemeAttrs {

    public static final int DEFAULT_INDEX = 0;

    public static final int[] STATE_ATTRS = new int[]{16842948};
}
