package app.textmenu;

import kotlin.jvm.functions.Function1;

/**
 * Menu entry that pairs its key with a label, an int leading icon and a Kotlin Function1 action.
 */
public final class TextContextMenuItem extends TextContextMenuEntry {

    private final String label;
    private final int leadingIcon;
    /**
     * Untyped Function1, so whoever invokes it chooses the argument and result types.
     */
    private final Function1 action;

    public TextContextMenuItem(Object key, String label, int leadingIcon, Function1 action) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.action = action;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getLeadingIcon() {
        return this.leadingIcon;
    }

    public final Function1 getAction() {
        return this.action;
    }

    @Override
    public String toString() {
        // Lists the key, the quoted label and the icon but leaves out the action.
        return "TextContextMenuItem(key=" + this.getKey() + ", label=\"" + this.label + "\", leadingIcon=" + this.leadingIcon + ")";
    }
}
