/*
 * Recolours an EditText's text cursor and its three selection handles by putting an SRC_IN colour
 * filter on each drawable, so each keeps its shape but takes the given colour. Any failure,
 * including running below Android 10, reaches the caller as the checked EditTextTintError.
 */
package com.valtevel.brasarex.utils;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Tints an EditText's cursor and selection handles with one colour.
 */
public final class EditTextTint {

    private EditTextTint() {
    }

    public static void applyTint(EditText editText, int color) throws EditTextTintError {
        // The cursor and handle getters and BlendModeColorFilter exist only from API 29.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw new EditTextTintError("Cursor and handle drawables can't be read before Android 10");
        }
        try {
            tint(editText.getTextCursorDrawable(), color);
            tint(editText.getTextSelectHandle(), color);
            tint(editText.getTextSelectHandleLeft(), color);
            tint(editText.getTextSelectHandleRight(), color);
        } catch (RuntimeException e) {
            // Runtime failures while tinting are wrapped, so callers handle one checked type.
            throw new EditTextTintError("Could not tint the EditText", e);
        }
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so the filter does not spread to other
            // views sharing it. Null drawables are skipped.
            drawable.mutate().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
        }
    }

    public static class EditTextTintError extends Exception {

        public EditTextTintError(String message) {
            super(message);
        }

        public EditTextTintError(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
