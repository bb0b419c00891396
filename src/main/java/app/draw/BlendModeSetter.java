/*
 * Sets a Paint's blend mode from an integer code passed through a_2.a; Paint.setBlendMode exists
 * only from API 29.
 */
package app.draw;

import android.graphics.Paint;

public final class BlendModeSetter {
    public static final BlendModeSetter INSTANCE = new BlendModeSetter();

    private BlendModeSetter() {
    }

    public final void applyBlendMode(Paint paint, int blendMode) {
        paint.setBlendMode(androidx.compose.ui.graphics.a_2.a(blendMode));
    }
}
