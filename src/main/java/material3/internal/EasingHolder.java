/*
 * Holds one shared Compose cubic Bézier easing with control points (0.1, 0.1) and (0.0, 1.0).
 */
package material3.internal;

public abstract class EasingHolder {
    private static final androidx.compose.animation.core.Easing easing = new androidx.compose.animation.core.CubicBezierEasing(0.1f, 0.1f, 0.0f, 1.0f);

    public static final androidx.compose.animation.core.Easing getEasing() {
        return easing;
    }
}
