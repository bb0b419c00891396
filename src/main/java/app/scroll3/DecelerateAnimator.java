/*
 * Adapts FlingAnimator to FlingUtils.animateDecelerate, passing it the start value, an initial
 * state that carries the velocity, and the stored spec.
 */
package app.scroll3;

import r1.k_2;

import v1.f1_2;

import mi0.l_2;

import ci0.e_2;

import di0.b_2;

final class DecelerateAnimator implements FlingAnimator {
    private final k_2 decaySpec;

    public DecelerateAnimator(k_2 decaySpec) {
        this.decaySpec = decaySpec;
    }

    @Override
    public Object runAnimation(f1_2 scope, Object initialValue, Object initialVelocity, l_2 block, e_2 continuation) {
        return this.runDecay(scope, ((Number) initialValue).floatValue(), ((Number) initialVelocity).floatValue(), block, continuation);
    }

    public Object runDecay(f1_2 scope,
            float initialValue, float initialVelocity, l_2 block, e_2 continuation) {
        // Mask 28: the last three state arguments take their defaults
        r1.m_2 initialState = r1.n_2.c(0.0F, initialVelocity, 0L, 0L, false, 28, null);
        // The first argument takes the value's magnitude with the velocity's sign: value -300 and
        // velocity 1200 give 300, and zero velocity gives 0.
        Object object = FlingUtils.animateDecelerate(scope, Math.abs(initialValue) * Math.signum(initialVelocity), initialValue, initialState, this.decaySpec, block, continuation);
        // The b_2.g() value passes through unchanged; other results are cast to FlingResult.
        if (object == b_2.g()) {
            return object;
        }
        return (FlingResult) object;
    }
}
