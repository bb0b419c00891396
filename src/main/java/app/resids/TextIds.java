/*
 * Holds the single int constant TEXT_RES_ID in an abstract class with no instance members.
 */
package app.resids;

public abstract class TextIds {
    public static final int TEXT_RES_ID = 2132018477;
}
