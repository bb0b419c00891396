/*
 * Theme contract for ripple color and alpha, with a companion of default choices based on color
 * luminance and whether the theme is light.
 */
package ui.ripple;

import app.draw.ColorConverter;
import app.draw.ColorUtils;
import runtime.Composer;

public interface RippleTheme {

    Companion DEFAULTS = Companion.INSTANCE;

    RippleAlpha rippleAlpha(Composer content, int changed);

    long defaultColor(Composer content, int changed);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final RippleAlpha alphaFor(long color, boolean lightTheme) {
            if (lightTheme) {
                // Light theme: luminance above 0.5 returns the dragged set, 0.5 or below the
                // pressed set; a non-light theme always returns the focused set.
                return ColorConverter.luminance(color) > 0.5d ? RippleDefaults.getDraggedAlpha() : RippleDefaults.getPressedAlpha();
            }
            return RippleDefaults.getFocusedAlpha();
        }

        public final long colorFor(long color, boolean lightTheme) {
            float luminance = ColorConverter.luminance(color);
            // Only a non-light theme with luminance below 0.5 yields transparent; luminance 0.3 on
            // a light theme keeps the color.
            return (!lightTheme && ((double) luminance) < 0.5d) ? ColorUtils.Companion.getTransparent() : color;
        }
    }
}
