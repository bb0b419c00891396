/*
 * Forwards its arguments unchanged to ColorSpace.Rgb, where oetf and eotf are the transfer
 * functions and min and max bound each component.
 */
package app.draw;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public abstract class ColorSpaces {
    public static ColorSpace.Rgb createRgbColorSpace(
            String name,
            float[] primaries,
            float[] whitePoint,
            DoubleUnaryOperator oetf,
            DoubleUnaryOperator eotf,
            float min,
            float max
    ) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
    }
}
