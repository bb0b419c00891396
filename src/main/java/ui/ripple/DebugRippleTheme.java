/*
 * Singleton ripple theme that derives its color and alpha from ColorUtils' default color as if on
 * a light theme. Each method opens a replaceable group, emits trace start and end events only
 * while tracing is active, and closes the group before returning, so the start and end calls must
 * stay paired.
 */
package ui.ripple;

import app.draw.ColorUtils;
import runtime.Composer;
import runtime.ComposerKt;

final class DebugRippleTheme implements RippleTheme {
    public static final DebugRippleTheme INSTANCE = new DebugRippleTheme();

    private DebugRippleTheme() {
    }

    @Override
    public RippleAlpha rippleAlpha(Composer content, int changed) {
        content.startReplaceableGroup(-1629816343);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1629816343, changed, -1, "androidx.compose.material.ripple.DebugRippleTheme.rippleAlpha (RippleTheme.kt:242)");
        }
        RippleAlpha rippleAlpha = RippleTheme.DEFAULTS.alphaFor(
                ColorUtils.Companion.getDefaultColor(),
                true);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        content.endReplaceableGroup();
        return rippleAlpha;
    }

    @Override
    public long defaultColor(Composer content, int changed) {
        content.startReplaceableGroup(2042140174);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2042140174, changed, -1, "androidx.compose.material.ripple.DebugRippleTheme.defaultColor (RippleTheme.kt:237)");
        }
        long jColor = RippleTheme.DEFAULTS.colorFor(
                ColorUtils.Companion.getDefaultColor(),
                true);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        content.endReplaceableGroup();
        return jColor;
    }
}
