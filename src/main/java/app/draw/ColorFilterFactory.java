/*
 * Picks the color filter type by platform level and also unwraps an e_2 filter through its a()
 * method.
 */
package app.draw;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public abstract class ColorFilterFactory {
    public static final ColorFilter createColorFilter(long color, int blendMode) {
        // BlendModeColorFilter exists only from API 29, so older levels get a
        // PorterDuffColorFilter with the mode passed through a_2.b.
        if (Build.VERSION.SDK_INT >= 29) {
            return BlendColorFilters.INSTANCE.createBlendColorFilter(color, blendMode);
        } else {
            return new PorterDuffColorFilter(
                    ColorConverter.toArgb(color),
                    androidx.compose.ui.graphics.a_2.b(blendMode)
            );
        }
    }

    public static final ColorFilter toColorFilter(androidx.compose.ui.graphics.e_2 filter) {
        return filter.a();
    }
}
