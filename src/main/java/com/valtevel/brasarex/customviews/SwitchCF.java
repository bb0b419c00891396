/*
 * Switch whose android:text and android:hint, when written as "#key" in XML, are replaced by the
 * string SessionStore.getText returns for key. The raw attribute values are kept so that
 * applyTextAndHint can resolve them again later. The switch also remembers its checked-change
 * listener, so setCheckedSilently can change the state without firing it.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.valtevel.brasarex.utils.SessionStore;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class SwitchCF extends Switch {

    private String fontName;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private TextAttributes textAndHint;

    public SwitchCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);

    }

    // In edit mode nothing is looked up and textAndHint stays null, so applyTextAndHint would
    // throw there. The line spacing (5 extra, multiplier 1) is applied in both modes.
    private void readAttributes(AttributeSet attrs) {
        if (!this.isInEditMode()) {
            String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (text != null && text.startsWith("#")) {
                setText(SessionStore.getText(text.substring(1)));
            }

            String hintLabel = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            if (hintLabel != null && hintLabel.startsWith("#")) {
                setHint(SessionStore.getText(hintLabel.substring(1)));
            }

            // Keeps the raw values, including null or ones without "#".
            textAndHint = new TextAttributes(text, hintLabel);
        }

        setLineSpacing(5, 1);
    }

    // Only values that start with "#" are resolved again; others leave the current text and hint
    // alone.
    public void applyTextAndHint() {
        TextAttributes localTNH = this.textAndHint;
        if (!(localTNH.getText() == null || localTNH.getText() == null || !localTNH.getText().startsWith("#"))) {
            setText(SessionStore.getText(localTNH.getText().substring(1)));
        }

        if (!(localTNH.getHint() == null || localTNH.getHint() == null || !localTNH.getHint().startsWith("#"))) {
            setHint(SessionStore.getText(localTNH.getHint().substring(1)));
        }
    }

    // With forced false, the listener is detached around setChecked so it is not told of the
    // change. With forced true, it fires as usual. This relies on the override below to know which
    // listener to restore.
    public void setCheckedSilently(boolean isChecked, boolean forced) {
        if (!forced) {
            super.setOnCheckedChangeListener(null);
            super.setChecked(isChecked);
            super.setOnCheckedChangeListener(this.checkedChangeListener);
        } else {
            super.setChecked(isChecked);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public String getFontName() {
        return this.fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    // Keeps its own reference because the listener cannot be read back from the switch.
    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
