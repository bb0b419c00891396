/*
 * Holds integer drawable resource ids as compile-time constants.
 */
package app.resources5;

public abstract class DrawableIds {
    public static final int errorIcon = 2131165312;
    public static final int placeholderIcon = 2131165313;
}
