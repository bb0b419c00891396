package mathutil;

/**
 * Single shared instance; the constructor is private, so INSTANCE is the only one.
 */
public final class MathUtils {
    public static final MathUtils INSTANCE = new MathUtils();

    private MathUtils() {
    }

    /**
     * Linear interpolation between [start, end] by the position of [fraction] within [rangeStart, rangeEnd], clamped to [0, 1]
     */
    public final float lerpClamped(float start, float end, float rangeStart, float rangeEnd, float fraction) {
        // Example: rangeStart 10, rangeEnd 20, fraction 25 gives 1.5, clamped to 1, so start 0,
        // end 100 returns 100.
        float normalized = inverseLerp(rangeStart, rangeEnd, fraction);
        float interpolation = Math.max(0.0f, Math.min(1.0f, normalized));
        return lerp(start, end, interpolation);
    }

    /**
     * Linear interpolation between [start, end] by [fraction]
     */
    public final float lerp(float start, float end, float fraction) {
        return start + ((end - start) * fraction);
    }

    /**
     * Normalize [value] between [start, end]
     */
    public final float inverseLerp(float start, float end, float value) {
        // Avoids dividing by zero when the range is empty.
        if (start == end) {
            return 0.0f;
        }
        return (value - start) / (end - start);
    }
}
