package app.scroll3;

import androidx.compose.animation.core.AnimationState;

/**
 * Holds the value a fling ended at and its AnimationState; getBehavior and getDecay return the same field.
 */
final class FlingResult {
    private final Object value;
    private final AnimationState behavior;

    public FlingResult(final Object value, final AnimationState decay) {
        this.value = value;
        this.behavior = decay;
    }

    public final Object getValue() {
        return this.value;
    }

    public final AnimationState getBehavior() {
        return this.behavior;
    }

    public final AnimationState getDecay() {
        return this.behavior;
    }
}
