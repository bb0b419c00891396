/*
 * An EditText that, outside the layout preview, replaces XML text or hint values beginning with
 * '#' by localized strings looked up by the rest of the value. It also sets fixed line spacing and
 * holds a font name through a getter and setter.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valtevel.brasarex.utils.Localizer;

public class EditTextCF extends AppCompatEditText {
    private String fontName;
    private TextAttributes textStyle;

    public EditTextCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    /**
     * Reads the raw attribute strings from the android namespace, so "#LOGIN" becomes
     * Localizer.getText("LOGIN"), while values without '#' stay as the framework set them.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            // Text and hint values starting with '#' are localization keys
            String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if(text != null && text.startsWith("#")) {
                setText(Localizer.getText(text.substring(1)));
            }
            String hint = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            if(hint != null && hint.startsWith("#")) {
                setHint(Localizer.getText(hint.substring(1)));
            }
            this.textStyle = new TextAttributes(text, hint);
        }
        // Applied in preview too: 5px of extra spacing with a multiplier of 1.
        setLineSpacing(5F, 1F);
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
