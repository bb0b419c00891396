/*
 * Holds the single int constant LAYOUT_RES_ID in an abstract class with no instance members.
 */
package app.resids;

public abstract class LayoutIds {
    public static final int LAYOUT_RES_ID = 2130968984;
}
