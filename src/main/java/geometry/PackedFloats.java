package geometry;

import app.util4.MathUtilsKt;

/**
 * Packs two floats into one long: the first in the high 32 bits, the second in the low 32 bits.
 */
public abstract class PackedFloats {

	/**
	 * The raw bits widen to long with sign extension, so the low half must be masked before the
	 * OR.
	 */
	public static final long packFloats(float x, float y) {
		long xLong = Float.floatToRawIntBits(x);
		long yLong = Float.floatToRawIntBits(y);
		long output = xLong << 32;
		// Without this mask a negative y such as -1.0f (bits 0xBF800000) widens to
		// 0xFFFFFFFFBF800000, and the OR would overwrite every bit of x in the high half.
		yLong = yLong & 0xFFFFFFFFL;
		output = output | yLong;
		return output;
	}

	// Interpolates both packed floats separately by the given fraction.
	public static final long lerpPacked(long start, long end, float fraction) {
		// The arithmetic shift copies the sign into the top bits, but the int cast below keeps
		// only the low 32 bits, so x comes through unchanged.
		long startX = start >> 32;
		long startY = start & 0xFFFFFFFFL;

		long endX = end >> 32;
		long endY = end & 0xFFFFFFFFL;

		int x = Float.floatToRawIntBits(MathUtilsKt.lerp(Float.intBitsToFloat((int) startX), Float.intBitsToFloat((int) endX), fraction));
		int y = Float.floatToRawIntBits(MathUtilsKt.lerp(Float.intBitsToFloat((int) startY), Float.intBitsToFloat((int) endY), fraction));

		long xLong = ((long) x) << 32;
		long yLong = ((long) y) & 0xFFFFFFFFL;

		return xLong | yLong;
	}
}
