/*
 * Singleton spacer entry with a fixed Size of 8.
 */
package app.textmenu;

public final class TextContextMenuSpacer extends TextContextMenuEntry {

    public static final TextContextMenuSpacer Instance = new TextContextMenuSpacer();

    public static final int Size;

    private TextContextMenuSpacer() {
        // A fresh Object key is never identical to any other entry's key.
        super(new Object());
    }

    static {
        Size = 8;
    }
}
