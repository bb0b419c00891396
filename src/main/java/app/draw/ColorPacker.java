/*
 * Packs two floats' raw bits into one long, x high, y low.
 */
package app.draw;

public abstract class ColorPacker {
    public static final long packFloats(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
