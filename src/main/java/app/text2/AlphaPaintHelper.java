/*
 * Sets a TextPaint's alpha from a 0-to-1 float, clamping out-of-range input and ignoring NaN.
 */
package app.text2;

import android.text.TextPaint;

public abstract class AlphaPaintHelper {
    public static final void setClampedAlpha(TextPaint textPaint, float alpha) {
        if (Float.isNaN(alpha)) {
            return;
        } else {
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }

            if (alpha > 1.0F) {
                alpha = 1.0F;
            }

            // Example: 0.5 gives round(127.5) = 128; 1.7 is clamped to 1 and gives 255.
            textPaint.setAlpha(Math.round(alpha * 255.0F));
        }
    }
}
