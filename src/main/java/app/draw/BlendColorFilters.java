/*
 * Builds a platform BlendModeColorFilter from a packed long color and an integer blend mode,
 * converting the color with ColorConverter.toArgb; ColorFilterFactory calls it only on API 29 and
 * later.
 */
package app.draw;

import android.graphics.BlendModeColorFilter;

final class BlendColorFilters {
    public static final BlendColorFilters INSTANCE = new BlendColorFilters();

    private BlendColorFilters() {
    }

    public final BlendModeColorFilter createBlendColorFilter(long color, int blendMode) {
        ComposeInit.init();
        BlendModeColorFilter filter = BlendFilterFactory.create(
                ColorConverter.toArgb(color),
                androidx.compose.ui.graphics.a_2.a(blendMode)
        );
        return filter;
    }
}
