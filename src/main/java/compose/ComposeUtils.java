/*
 * Wraps the androidx.activity PredictiveBackHandler in a restartable Compose group, so the call
 * can be skipped when its arguments are unchanged and re-run when its scope is invalidated.
 * PredictiveBackHandler works out change bits for each parameter, then either calls the library
 * handler or skips. It then registers recomposePredictiveBackHandler as the scope's restart
 * lambda. randomId is a separate helper that returns a fresh random UUID string.
 */
package compose;

import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class ComposeUtils {
    public static final void PredictiveBackHandler(boolean enabled, Function2 onBack, Composer composer, int changed, int defaults) {
        int defaultsInvalid;
        Composer restartComposer = composer.startRestartGroup(1818896922);
        // Bit 1 of defaults means enabled was not supplied, so its change field is set to 6 and
        // the value becomes true further down.
        int enabledDefault = defaults & 1;
        if (enabledDefault != 0) {
            defaultsInvalid = changed | 6;
        } else {
            // When the caller passed no change info for enabled, the composer is asked: 4 if the
            // value differs from the last composition, 2 if it is the same.
            defaultsInvalid = (changed & 6) == 0 ? (restartComposer.changed(enabled) ? 4 : 2) | changed : changed;
        }
        if ((defaults & 2) != 0) {
            defaultsInvalid |= 0x30;
        } else if ((changed & 0x30) == 0) {
            // onBack uses the next 3-bit field; changedInstance compares by identity, giving 32
            // for a new lambda and 16 for the same one.
            defaultsInvalid |= restartComposer.changedInstance(onBack) ? 32 : 16;
        }
        // With changed and defaults both 0, codes 2 and 16 give 18, and 18 & 19 is 18, so the body
        // is skipped only when restartComposer.getSkipping() is true. Codes 4 and 32 give 36, and 36 & 19 is
        // 0, so the body runs.
        if ((defaultsInvalid & 19) != 18 || !restartComposer.getSkipping()) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1818896922, defaultsInvalid, -1, "androidx.navigation.compose.internal.PredictiveBackHandler (NavComposeUtils.android.kt:30)");
            }
            // Mask 126 forwards only the two 3-bit fields for enabled and onBack and drops the low
            // bit.
            PredictiveBackHandlerKt.PredictiveBackHandler(enabled, onBack, restartComposer, defaultsInvalid & 126, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            boolean finalEnabled = enabled;
            // Re-runs this composable when its scope is recomposed
            scope.updateScope((scopeComposer, scopeChanged) -> recomposePredictiveBackHandler(finalEnabled, onBack, changed, defaults,
                    scopeComposer, scopeChanged));
        }
    }

    private static final Unit recomposePredictiveBackHandler(boolean enabled, Function2 onBack, int changed, int defaults, Composer composer, int scopeChanged) {
        PredictiveBackHandler(enabled, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final String randomId() {
        return UUID.randomUUID().toString();
    }
}
