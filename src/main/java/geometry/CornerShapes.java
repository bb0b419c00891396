/*
 * Converts between rectangles and Corners shapes whose radii are longs, each holding two float bit
 * patterns, x in the high 32 bits and y in the low 32. The of method packs one radius, passes it
 * through PackedValues.normalize and uses it for all four corners; fromPacked unpacks a radius and
 * goes back through of; isUniform compares the packed bits.
 */
package geometry;

public abstract class CornerShapes {

	// Builds a shape whose four corners all use the same packed radius.
	public static final Corners of(float left, float top, float right, float bottom, float radiusX, float radiusY) {
		long xLong = Float.floatToRawIntBits(radiusX);
		long yLong = Float.floatToRawIntBits(radiusY);
		long shape = xLong << 32;
		// Masking removes the sign extension of a negative y pattern, which would otherwise set
		// every high bit and overwrite x.
		yLong = yLong & 0xFFFFFFFFL;
		shape = shape | yLong;
		shape = PackedValues.normalize(shape);

		return new Corners(left, top, right, bottom, shape, shape, shape, shape, null);
	}

	public static final Corners fromCorners(ActionModeRect r, long topLeft, long topRight, long bottomRight, long bottomLeft) {
		return new Corners(r.getLeft(), r.getTop(), r.getRight(), r.getBottom(), topLeft, topRight, bottomRight, bottomLeft, null);
	}

	public static final Corners fromPacked(float left, float top, float right, float bottom, long shape) {
		// The signed shift does no harm here, because the int cast keeps only the low 32 bits.
		long xLong = shape >> 32;
		long yLong = shape & 0xFFFFFFFFL;

		float x = Float.intBitsToFloat((int) xLong);
		float y = Float.intBitsToFloat((int) yLong);

		return of(left, top, right, bottom, x, y);
	}

	public static final ActionModeRect toRect(Corners c) {
		return new ActionModeRect(c.getLeft(), c.getTop(), c.getRight(), c.getBottom());
	}

	// True when the top-left radius has equal halves and all four corners share it.
	public static final boolean isUniform(Corners c) {
		long topLeft = c.getTopLeftRadius();
		long topLeftX = topLeft >>> 32;
		long topLeftY = topLeft & 0xFFFFFFFFL;

		return topLeftX == topLeftY &&
			topLeft == c.getTopRightRadius() &&
			topLeft == c.getBottomRightRadius() &&
			topLeft == c.getBottomLeftRadius();
	}
}
