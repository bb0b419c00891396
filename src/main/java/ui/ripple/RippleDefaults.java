/*
 * Shared ripple defaults: a static composition local whose default theme is DebugRippleTheme, and
 * three fixed RippleAlpha sets that RippleTheme.Companion.alphaFor chooses between.
 */
package ui.ripple;

import runtime.CompositionLocal;
import runtime.CompositionLocalKt;

public abstract class RippleDefaults {

    private static final CompositionLocal themeProvider;

    static {
        // The factory supplies the DebugRippleTheme singleton when the local is read with no
        // provided value.
        themeProvider = CompositionLocalKt.staticCompositionLocalOf(RippleDefaults::defaultRippleTheme);
    }

    private static final RippleTheme defaultRippleTheme() {
        return DebugRippleTheme.INSTANCE;
    }

    private static final RippleAlpha draggedAlpha;

    static {
        // Each dragged value is twice the matching pressed value.
        draggedAlpha = new RippleAlpha(
                0.16f,
                0.24f,
                0.08f,
                0.24f);
    }

    private static final RippleAlpha pressedAlpha;

    static {
        pressedAlpha = new RippleAlpha(
                0.08f,
                0.12f,
                0.04f,
                0.12f);
    }

    private static final RippleAlpha focusedAlpha;

    static {
        // Same as the pressed set except the last value, 0.1 instead of 0.12.
        focusedAlpha = new RippleAlpha(
                0.08f,
                0.12f,
                0.04f,
                0.1f);
    }

    public static final RippleAlpha getFocusedAlpha() {
        return focusedAlpha;
    }

    public static final RippleAlpha getDraggedAlpha() {
        return draggedAlpha;
    }

    public static final RippleAlpha getPressedAlpha() {
        return pressedAlpha;
    }

    public static final CompositionLocal getThemeProvider() {
        return themeProvider;
    }
}
