/*
 * Turns layout constraints plus wrap and overflow settings into a width limit and a line count for
 * text. boundedWidth clamps the measured width, boundedConstraints packs that width with the
 * incoming maximum height into new constraints, and lineLimit caps the line count.
 */
package app.core;

import app.graphics.TypeFlags;

import numeric.FloatMath;

import geometry.LongMath;

import ranges.IntMath;

public abstract class ProgressMath {
    /**
     * Zeros fill the first and third bounds, the clamped width goes second and the incoming
     * maximum height goes last.
     */
    public static final long boundedConstraints(long constraints, boolean wrap, int kind, float width) {
        return LongMath.Companion.fromBounds(0, boundedWidth(constraints, wrap, kind, width), 0, LongMath.maxHeight(constraints));
    }

    // Without wrapping, a bounded overflow kind keeps the text to a single line.
    public static final int lineLimit(boolean wrap, int kind, int maxLines) {
        if (!wrap && isBoundedOverflow(kind)) {
            return 1;
        }
        // Otherwise the requested maxLines, with a floor of 1, so 0 or a negative value becomes 1.
        return IntMath.atLeast(maxLines, 1);
    }

    public static final int boundedWidth(long constraints, boolean wrap, int kind, float width) {
        int limit;
        int min = LongMath.minWidth(constraints);
        // The maximum width caps the result only when text wraps or truncates and the constraints
        // have a bounded width; otherwise the width is effectively unlimited.
        if ((wrap || isBoundedOverflow(kind)) && LongMath.hasBoundedWidth(constraints)) {
            limit = LongMath.maxWidth(constraints);
        } else {
            limit = Integer.MAX_VALUE;
        }
        // Tight constraints, where min equals the limit, return that width directly and skip the
        // float conversion.
        if (min == limit) {
            return limit;
        }
        // The converted width is clamped into [min, limit]; for example min 0, limit 200 and width
        // 250.7 give 200.
        return IntMath.clamp(FloatMath.toInt(width), LongMath.minWidth(constraints), limit);
    }

    /**
     * True for exactly three kinds: end, start and middle truncation.
     */
    public static final boolean isBoundedOverflow(int kind) {
        TypeFlags.Kind kinds = TypeFlags.Companion;
        if (!TypeFlags.matches(kind, kinds.endTruncation()) && !TypeFlags.matches(kind, kinds.startTruncation()) && !TypeFlags.matches(kind, kinds.middleTruncation())) {
            return false;
        }
        return true;
    }
}
