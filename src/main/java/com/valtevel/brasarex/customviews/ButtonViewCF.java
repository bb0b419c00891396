package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.valtevel.brasarex.utils.SessionStore;

/**
 * Button whose android:text, when it starts with "#", is a key looked up in SessionStore, as
 * TextViewCF does for text views.
 */
public class ButtonViewCF extends AppCompatButton {

    public ButtonViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            String textId = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (textId != null && textId.startsWith("#")) {
                setText(SessionStore.getText(textId.substring(1)));
            }
        }
    }
}
