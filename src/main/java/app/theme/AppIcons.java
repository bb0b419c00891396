/*
 * Supplies the theme's icon painters to composable code. Each static getter takes the caller's
 * Composer, asks painterResource for one Drawables entry and returns the painter. When composition
 * tracing is active, each load is bracketed by its own trace start and end. The getters share no
 * state. Because painterResource is a composable call, each getter can only run while a Composer
 * is active, which is why it needs the caller's $composer.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import resources.Drawables;

/**
 * Each getter loads one drawable through painterResource with the caller's composer and returns the
 * result.
 */
public abstract class AppIcons {

    public static final Painter getIcClose(Composer $composer, int $changed) {
        // The traceEventStart call here and the traceEventEnd call below sit under the same check. Keep them
        // paired, and return the painter only after the second call.
        if (ComposerKt.isTraceInProgress()) {
            // $changed is passed through to traceEventStart and is not used anywhere else.
            ComposerKt.traceEventStart(-170855037, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icClose> (Icons.kt:9)");
        }
        // The final 0 is the changed mask handed to painterResource. It does not forward this
        // getter's $changed, so the resource call gets no stability information from the caller.
        Painter painter = PainterResources_androidKt.painterResource(Drawables.icClose, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // Returning after the end trace keeps the traced section covering exactly the resource
        // load.
        return painter;
    }

    /**
     * Same shape as getIcClose: a guarded trace start, one painterResource call, a guarded trace
     * end, then the return.
     */
    public static final Painter getIcPointSelected(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-704108823, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icPointSelected> (Icons.kt:13)");
        }
        // Loads the drawable for a point in its selected state.
        Painter painter = PainterResources_androidKt.painterResource(Drawables.icPointSelected, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return painter;
    }

    /**
     * Counterpart of getIcPointSelected for the unselected state. Callers choose between the two
     * painters by state, so the pair should change together.
     */
    public static final Painter getIcPointNoSelected(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-390753941, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icPointNoSelected> (Icons.kt:17)");
        }
        Painter painter = PainterResources_androidKt.painterResource(Drawables.icPointNoSelected, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }

    /**
     * Brightness icon; built exactly like the other getters, with its own trace key.
     */
    public static final Painter getIcBrightness(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1916707901, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icBrightness> (Icons.kt:20)");
        }
        Painter painter = PainterResources_androidKt.painterResource(Drawables.icBrightness, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return painter;
    }

    /**
     * Contrast icon; same pattern, so a change to the trace pairing must be applied to every
     * getter alike.
     */
    public static final Painter getIcContrast(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1774761053, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icContrast> (Icons.kt:23)");
        }
        Painter painter = PainterResources_androidKt.painterResource(Drawables.icContrast, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }

    /**
     * Rotate icon, the last getter; it follows the same load-and-trace steps as the rest.
     */
    public static final Painter getIcRotate(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2014503427, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icRotate> (Icons.kt:26)");
        }
        Painter painter = PainterResources_androidKt.painterResource(Drawables.icRotate, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return painter;
    }
}
