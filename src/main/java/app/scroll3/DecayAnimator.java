/*
 * Adapts FlingAnimator to a decay fling: it unboxes the start value and velocity and hands them,
 * with the stored decay spec, to FlingUtils.animateDecay.
 */
package app.scroll3;

import r1.a0_2;

import v1.f1_2;

import mi0.l_2;

import ci0.e_2;

import di0.b_2;

final class DecayAnimator implements FlingAnimator {
    private final a0_2 decaySpec;

    public DecayAnimator(a0_2 decaySpec) {
        this.decaySpec = decaySpec;
    }

    @Override
    public Object runAnimation(f1_2 scope, Object initialValue, Object initialVelocity, l_2 block, e_2 continuation) {
        // Both arguments must be Number instances; anything else throws ClassCastException.
        return this.runDecay(scope, ((Number) initialValue).floatValue(), ((Number) initialVelocity).floatValue(), block, continuation);
    }

    public Object runDecay(f1_2 scope,
            float initialValue, float initialVelocity, l_2 block, e_2 continuation) {
        // Mask 28: the last three state arguments take their defaults
        Object object = FlingUtils.animateDecay(scope, initialValue,
                r1.n_2.c(0.0F, initialVelocity, 0L, 0L, false, 28, null), this.decaySpec, block, continuation);
        // The value from b_2.g() is returned as is; any other result is cast to FlingResult.
        if (object == b_2.g()) {
            return object;
        }
        return (FlingResult) object;
    }
}
