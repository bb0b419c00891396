/*
 * Holds the NaN-aware float default helper, foreground-style interpolation and alpha scaling for
 * packed colors. The orDefault pair treats NaN as "unset" and invokes defaultValue only then. lerp
 * chooses between a brush path, a discrete path and a plain color lerp, depending on which ends
 * are BrushStyle.
 */
package app.graphics;

import app.draw.Brush;
import app.draw.ColorConverter;
import app.draw.ColorUtils;
import app.text.TextLerpKt;
import app.util4.MathUtilsKt;

public abstract class BlendKt {
    private static final float resolveOrDefault(float value, mi0.a_2 defaultValue) {
        return Float.isNaN(value) ? ((Number) defaultValue.invoke()).floatValue() : value;
    }

    public static final float orDefault(float value, mi0.a_2 defaultValue) {
        return resolveOrDefault(value, defaultValue);
    }

    /**
     * If both ends carry a brush, the brush switches discretely while the alpha moves smoothly. If
     * only one end is a brush, the whole style switches discretely. Only when neither is a brush
     * are the two colors blended.
     */
    public static final ForegroundStyle lerp(ForegroundStyle start, ForegroundStyle stop, float fraction) {
        if ((start instanceof BrushStyle) || (stop instanceof BrushStyle)) {
            if ((start instanceof BrushStyle) && (stop instanceof BrushStyle)) {
                BrushStyle startBrush = (BrushStyle) start;
                BrushStyle stopBrush = (BrushStyle) stop;
                return ForegroundStyle.Companion.fromBrush(
                        (Brush) TextLerpKt.lerpDiscrete(startBrush.getBrush(), stopBrush.getBrush(), fraction),
                        MathUtilsKt.lerp(startBrush.getAlpha(), stopBrush.getAlpha(), fraction));
            }
            return (ForegroundStyle) TextLerpKt.lerpDiscrete(start, stop, fraction);
        }
        return ForegroundStyle.Companion.fromColor(ColorConverter.lerp(start.getColor(), stop.getColor(), fraction));
    }

    /**
     * NaN or any alpha of 1 or more returns the color untouched. Otherwise the color's own alpha
     * is multiplied, e.g. an existing 0.8 with alpha 0.5 becomes 0.4.
     */
    public static final long applyAlpha(long color, float alpha) {
        if (Float.isNaN(alpha) || alpha >= 1.0f) {
            return color;
        }
        return ColorUtils.copy(color, ColorUtils.getAlpha(color) * alpha, 0.0f, 0.0f, 0.0f, 14, null);
    }
}
