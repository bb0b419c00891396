/*
 * Labelled text item that passes its label and text to LabelledItemBase.
 */
package app.text;

import app.labels.LabelledItemBase;

public final class LabelledItem extends LabelledItemBase {
    public LabelledItem(String label, String text) {
        super(label, text);
    }
}
