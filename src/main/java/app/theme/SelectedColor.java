/*
 * Keeps one process-wide mutable selected colour in a static field. It starts from
 * Colors.getWhite(), and setSelectedColor replaces it with an ARGB int through ColorKt.Color.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class SelectedColor {

    public static final SelectedColor instance = new SelectedColor();

    /** Java callers name the one instance so. */
    public static final SelectedColor INSTANCE = instance;

    private SelectedColor() {}


    private static long selectedColor = Colors.getWhite();

    public static final int borderWidth = 8;

    public final long getSelectedColor() {
        return selectedColor;
    }

    public final void setSelectedColor(int color) {
        selectedColor = ColorKt.Color(color);
    }
}
