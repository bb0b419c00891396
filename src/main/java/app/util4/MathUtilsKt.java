/*
 * Small float helpers: an approximate cube root, plus linear interpolation for floats and for ints
 * with rounding.
 */
package app.util4;

public abstract class MathUtilsKt {
    // Fast cube root: bit-level estimate refined by two Newton steps.
    public static final float cbrt(float v) {
        float xn = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(v) & 0x1ffffffffL) / 3) + 709952852);
        xn = xn - (xn - v / (xn * xn)) * 0.33333334f;
        return xn - (xn - v / (xn * xn)) * 0.33333334f;
    }
    public static final float lerp(float start, float stop, float amount)  {
        // Amount 0 gives start and 1 gives stop; amounts outside 0..1 extrapolate, e.g. lerp(0,
        // 10, 1.5f) is 15.
        return (1 - amount) * start + amount * stop;
    }
    public static final int lerpInt(int start, int stop, float amount)  {
        // Rounds the scaled difference half up: lerpInt(10, 20, 0.25f) is 10 + round(2.5) = 13.
        return start + (int)Math.round((double) (stop - start) * amount);
    }
}
