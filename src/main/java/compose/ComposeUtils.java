package compose;

import b3.j4_2;
import b3.k3_2;
import b3.q_2;
import b3.s_2;

import e.j_2;

import java.util.UUID;

import mi0.p_2;

import xh0.j0_2;

public abstract class ComposeUtils {
    /**
     * In defaults, bit 1 marks enabled as defaulted and bit 2 marks onBack. In changed, bits 1-2
     * belong to enabled and bits 4-5 to onBack.
     */
    public static final void PredictiveBackHandler(boolean enabled, p_2 onBack, q_2 composer, int changed, int defaults) {
        int defaultsInvalid;
        q_2 restartComposer = composer.L(1818896922);
        int enabledDefault = defaults & 1;
        if (enabledDefault != 0) {
            defaultsInvalid = changed | 6;
        } else {
            defaultsInvalid = (changed & 6) == 0 ? (restartComposer.G(enabled) ? 4 : 2) | changed : changed;
        }
        if ((defaults & 2) != 0) {
            defaultsInvalid |= 0x30;
        } else if ((changed & 0x30) == 0) {
            defaultsInvalid |= restartComposer.a0(onBack) ? 32 : 16;
        }
        // With changed and defaults both 0, codes 2 and 16 give 18, and 18 & 19 is 18, so the body
        // is skipped only when restartComposer.g() is true. Codes 4 and 32 give 36, and 36 & 19 is
        // 0, so the body runs.
        if ((defaultsInvalid & 19) != 18 || !restartComposer.g()) {
            if (enabledDefault != 0) {
                // A defaulted enabled becomes true.
                enabled = true;
            }
            if (s_2.i()) {
                s_2.k(1818896922, defaultsInvalid, -1, "androidx.navigation.compose.internal.PredictiveBackHandler (NavComposeUtils.android.kt:30)");
            }
            // Mask 126 keeps bits 1-6, both parameter groups, and drops bit 0.
            j_2.c(enabled, onBack, restartComposer, defaultsInvalid & 126, 0);
            if (s_2.i()) {
                s_2.j();
            }
        } else {
            restartComposer.y();
        }
        j4_2 scope = restartComposer.N();
        if (scope != null) {
            // enabled may be reassigned above, so the lambda needs this effectively final copy.
            // The copy also carries the defaulted value into re-runs.
            boolean finalEnabled = enabled;
            // Re-runs this composable when its scope is recomposed
            scope.a((scopeComposer, scopeChanged) -> recomposePredictiveBackHandler(finalEnabled, onBack, changed, defaults,
                    (q_2) scopeComposer, (Integer) scopeChanged));
        }
    }

    private static final j0_2 recomposePredictiveBackHandler(boolean enabled, p_2 onBack, int changed, int defaults, q_2 composer, int scopeChanged) {
        PredictiveBackHandler(enabled, onBack, composer, k3_2.a(changed | 1), defaults);
        return j0_2.a;
    }

    /**
     * Returns a new random UUID string on each call, in the 36-character hyphenated form.
     */
    public static final String randomId() {
        return UUID.randomUUID().toString();
    }
}
