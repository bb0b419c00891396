package app.scroll;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Turns a scrolling view's nested scrolling on or off, so an app bar above it stays where it is.
 */
public final class EditTextTintHelper {

    private EditTextTintHelper() {
    }

    public static void setScrollingEnabled(View view, boolean enabled) {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
    }
}
