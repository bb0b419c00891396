/*
 * Holds three shared t2_2 instances and uses them to drive an r1.b_2 toward a target.
 * animateIndicator asks ShapeResolver for a spec based on the current or previous interaction,
 * then makes either the spec-based call or the plain s call.
 */
package material3.internal;

import r1.t2_2;

public abstract class AnimationSpecs {
    private static final r1.e0_2 standardEasing = new r1.y_2(0.4f, 0.0f, 0.6f, 1.0f);
    private static final t2_2 shortTween = new t2_2(120, 0, r1.g0_2.d(), 2, null);
    private static final t2_2 mediumTween = new t2_2(150, 0, standardEasing, 2, null);
    private static final t2_2 shortEasedTween = new t2_2(120, 0, standardEasing, 2, null);

    public static final t2_2 getShortTween() {
        return shortTween;
    }

    public static final t2_2 getMediumTween() {
        return mediumTween;
    }

    public static final t2_2 getShortEasedTween() {
        return shortEasedTween;
    }

    public static final Object animateIndicator(r1.b_2 animatable, float target, x1.i_2 previousInteraction, x1.i_2 interaction, ci0.e_2 continuation) {
        // A non-null interaction decides on its own: if ShapeResolver has no match for it, the
        // spec is null and previousInteraction is not tried.
        r1.k_2 animationSpec = interaction != null ? ShapeResolver.INSTANCE.getEnterAnimation(interaction) : previousInteraction != null ? ShapeResolver.INSTANCE.getExitAnimation(previousInteraction) : null;
        if (animationSpec != null) {
            Object result = r1.b_2.f(animatable, l5.i_2.e(target), animationSpec, null, null, continuation, 12, null);
            return result == di0.b_2.g() ? result : xh0.j0_2.a;
        }
        Object result = animatable.s(l5.i_2.e(target), continuation);
        return result == di0.b_2.g() ? result : xh0.j0_2.a;
    }
}
