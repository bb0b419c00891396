/*
 * Menu entry that refers to a TextClassification together with an int index, both fixed at
 * construction.
 */
package app.textmenu;

import android.view.textclassifier.TextClassification;

public final class TextContextMenuRemoteActionItem extends TextContextMenuEntry {

    private final TextClassification textClassification;
    private final int index;

    public TextContextMenuRemoteActionItem(Object key, TextClassification textClassification, int index) {
        super(key);
        this.textClassification = textClassification;
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    public final TextClassification getTextClassification() {
        return this.textClassification;
    }

    @Override
    public String toString() {
        // Includes the classification's own toString output along with the key and index.
        return "TextContextMenuRemoteActionItem(key=" + this.getKey() + ", textClassification=" + this.textClassification + ", index=" + this.index + ")";
    }
}
