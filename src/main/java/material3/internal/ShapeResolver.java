/*
 * Maps an interaction to an animation spec from AnimationSpecs by its runtime type, with separate
 * choices for entering and leaving; AnimationSpecs.animateIndicator calls both methods.
 */
package material3.internal;

final class ShapeResolver {
    public static final ShapeResolver INSTANCE = new ShapeResolver();

    private ShapeResolver() {
    }

    /**
     * All four matched types get the short tween; any other type, and null, returns null.
     */
    public final r1.k_2 getEnterAnimation(x1.i_2 interaction) {
        if (interaction instanceof x1.n_2.b_2) {
            return AnimationSpecs.getShortTween();
        }
        if (interaction instanceof x1.b_2) {
            return AnimationSpecs.getShortTween();
        }
        if (interaction instanceof x1.g_2) {
            return AnimationSpecs.getShortTween();
        }
        if (interaction instanceof x1.d_2) {
            return AnimationSpecs.getShortTween();
        }
        return null;
    }

    /**
     * x1.g_2 alone gets the short eased spec on exit; the other three matched types get the medium
     * spec.
     */
    public final r1.k_2 getExitAnimation(x1.i_2 interaction) {
        if (interaction instanceof x1.n_2.b_2) {
            return AnimationSpecs.getMediumTween();
        }
        if (interaction instanceof x1.b_2) {
            return AnimationSpecs.getMediumTween();
        }
        if (interaction instanceof x1.g_2) {
            return AnimationSpecs.getShortEasedTween();
        }
        if (interaction instanceof x1.d_2) {
            return AnimationSpecs.getMediumTween();
        }
        return null;
    }
}
