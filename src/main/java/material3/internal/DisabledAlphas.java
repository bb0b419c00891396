/*
 * Singleton whose one method returns the fraction passed through EasingHolder's shared easing
 * curve.
 */
package material3.internal;

public final class DisabledAlphas {
    public static final DisabledAlphas INSTANCE = new DisabledAlphas();

    private DisabledAlphas() {
    }

    public final float applyDisabledAlpha(float fraction) {
        return EasingHolder.getEasing().transform(fraction);
    }
}
