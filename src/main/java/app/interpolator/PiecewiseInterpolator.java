/*
 * Maps animation progress onto a curve given as evenly spaced samples, interpolating linearly
 * between neighbours; inputs at or beyond the ends return exactly 0 or 1.
 */
package app.interpolator;

import android.view.animation.Interpolator;

abstract class PiecewiseInterpolator implements Interpolator {

    private final float step;

    private final float[] values;

    protected PiecewiseInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float value) {
        if (value >= 1) {
            return 1;
        }
        if (value <= 0) {
            return 0;
        }
        // Example with 5 values: step is 0.25, and 0.6 gives index 2 and alpha (0.6-0.5)/0.25 =
        // 0.4. The clamp to length-2 keeps index+1 in range, so at least two values are needed.
        final int index = Math.min((int) ((values.length - 1) * value), values.length - 2);
        final float start = values[index];
        final float end = values[index + 1];
        final float alpha = (value - (index * step)) / step;
        return start + (alpha * (end - start));
    }
}
