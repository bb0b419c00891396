/*
 * Base for ripple indications: interactions are forwarded to one RippleEffect, which is drawn with
 * a radius that is either given or derived from the draw area, while subclasses decide how a press
 * ripple starts and ends.
 */
package ui.ripple;

import app.interaction.Interaction;
import app.interaction.InteractionStates;
import runtime.ValueState;
import coroutines.CoroutineScope;
import foundation.IndicationInstance;
import drawing.DrawScope;

public abstract class AbstractRipple implements IndicationInstance {

    private final boolean bounded;

    private final RippleEffect rippleEffect;

    public AbstractRipple(boolean bounded, ValueState rippleAlpha) {
        this.bounded = bounded;
        // The alpha is passed as a lambda, so the effect reads the state's current value each time
        // it needs it.
        this.rippleEffect = new RippleEffect(
                bounded,
                () -> readAlpha(rippleAlpha));
    }

    public final void handleInteraction(Interaction interaction, CoroutineScope scope) {
        rippleEffect.handleInteraction(interaction, scope);
    }

    public abstract void startRipple(InteractionStates.Press interaction, CoroutineScope scope);

    public abstract void endRipple(InteractionStates.Press interaction);


    public final void drawRipple(DrawScope $this$drawRipple, float radius, long color) {
        // NaN marks an unspecified radius, which is then derived from the draw size and the
        // bounded flag; any other value is converted to pixels through the draw scope.
        float radiusOrDefault = Float.isNaN(radius)
                ? RippleRadius.rippleRadius($this$drawRipple, this.bounded, $this$drawRipple.getSize())
                : $this$drawRipple.toPx(radius);
        this.rippleEffect.draw($this$drawRipple, radiusOrDefault, color);
    }

    private static final RippleAlpha readAlpha(ValueState rippleAlpha) {
        return (RippleAlpha) rippleAlpha.getValue();
    }
}
