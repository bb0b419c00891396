/*
 * Base for text context menu entries, each holding an immutable key fixed at construction.
 */
package app.textmenu;

public abstract class TextContextMenuEntry {

    private final Object key;

    public TextContextMenuEntry(Object key) {
        this.key = key;
    }

    public final Object getKey() {
        return this.key;
    }
}
