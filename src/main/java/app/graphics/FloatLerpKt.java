/*
 * Passes start, stop and fraction unchanged to MathUtilsKt.lerp and returns its float.
 */
package app.graphics;

import app.util4.MathUtilsKt;

public abstract class FloatLerpKt {
    public static final float lerp(float start, float stop, float fraction) {
        return MathUtilsKt.lerp(start, stop, fraction);
    }
}
