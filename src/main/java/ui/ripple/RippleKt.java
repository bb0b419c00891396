/*
 * Picks enter and exit animation specs by an interaction's runtime type, builds ripple nodes
 * through OptsState, and remembers a RippleImpl across compositions, rebuilding it only when
 * bounded or radius is flagged changed. Color goes into remembered updated state, so a new color
 * reaches the existing RippleImpl without rebuilding it.
 */
package ui.ripple;

import app.draw.ColorUtils;
import app.draw.ColorProducer;
import app.interaction.DragNode;
import app.interaction.HoverNode;
import app.interaction.Interaction;
import app.interaction.InteractionHolder;
import app.interaction.InteractionSource;
import app.ui.node.KeyEventBase;
import runtime.Composer;
import runtime.ComposerKt;
import runtime.SnapshotStateKt;
import runtime.ValueState;
import unit.Dp;
import functions.Function0;
import animation.AnimationSpec;
import animation.Easing;
import animation.TweenSpec;
import foundation.Indication;

public abstract class RippleKt {

    private static final TweenSpec DefaultSpec = new TweenSpec(15, 0, Easing.getDefaultEasing(), 2, null);

    public static final AnimationSpec enterSpec(Interaction $this$enterSpec) {
        return enterSpecFor($this$enterSpec);
    }

    public static final AnimationSpec exitSpec(Interaction $this$exitSpec) {
        return exitSpecFor($this$exitSpec);
    }
    
    public static final KeyEventBase createRippleNode(InteractionSource interactionSource, boolean bounded, float radius, ColorProducer color, Function0<RippleAlpha> function0) {
        return OptsState.createNode(interactionSource, bounded, radius, color, function0);
    }

    /**
     * Checks run in order and the first matching type wins; HoverNode and InteractionHolder get a
     * tween built with 45 in place of DefaultSpec's 15.
     */
    private static final AnimationSpec enterSpecFor(Interaction $this$enterSpecFor) {
        if ($this$enterSpecFor instanceof DragNode) {
            return DefaultSpec;
        }
        if ($this$enterSpecFor instanceof HoverNode) {
            return new TweenSpec(45, 0, Easing.getDefaultEasing(), 2, null);
        }
        if ($this$enterSpecFor instanceof InteractionHolder) {
            return new TweenSpec(45, 0, Easing.getDefaultEasing(), 2, null);
        }
        return DefaultSpec;
    }

    /**
     * Exit differs only for InteractionHolder, which gets a tween built with 150; every other type
     * falls back to DefaultSpec.
     */
    private static final AnimationSpec exitSpecFor(Interaction $this$exitSpecFor) {
        if ($this$exitSpecFor instanceof DragNode) {
            return DefaultSpec;
        }
        if ($this$exitSpecFor instanceof HoverNode) {
            return DefaultSpec;
        }
        if ($this$exitSpecFor instanceof InteractionHolder) {
            return new TweenSpec(150, 0, Easing.getDefaultEasing(), 2, null);
        }
        return DefaultSpec;
    }

    public static final Indication rememberRipple(boolean bounded, float radius, long color, Composer $composer, int $changed, int $default) {
        // Each set bit of $default marks an omitted argument: 1 bounded, 2 radius, 4 color. For
        // example, $default = 6 keeps the given bounded but uses an unspecified radius and the
        // content color.
        if ((1 & $default) != 0) {
            bounded = true;
        }
        if ((2 & $default) != 0) {
            radius = Dp.Unspecified.getValue();
        }
        if ((4 & $default) != 0) {
            color = ColorUtils.Companion.getContentColor();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1635163520, $changed, -1, "androidx.compose.material.ripple.rememberRipple (Ripple.kt:144)");
        }
        ValueState updatedColor = SnapshotStateKt.rememberUpdatedState(ColorUtils.wrapColor(color), $composer, $changed >> 6 & 14);
        // $composer.changed(bounded) is consulted only when ($changed & 14) ^ 6 exceeds 4, while
        // ($changed & 6) == 4 alone marks it changed; radius follows the same pattern with masks
        // 112, 48 and 32.
        boolean invalid = ($changed & 14 ^ 6) > 4 && $composer.changed(bounded);
        boolean isInvalid = (($changed & 6) == 4) | invalid;
        boolean radiusInvalid = (($changed & 112 ^ 48) > 32 && $composer.changed(radius)) || ($changed & 48) == 32;
        Object next = $composer.rememberedValue();
        // A remembered instance is reused unless bounded or radius is flagged changed or nothing
        // has been remembered yet.
        if ((isInvalid | radiusInvalid) || next == Composer.Companion.getEmpty()) {
            next = new RippleImpl(bounded, radius, updatedColor, null);
            $composer.updateRememberedValue(next);
        }
        RippleImpl rippleImpl = (RippleImpl) next;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return rippleImpl;
    }
}
