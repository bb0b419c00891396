/*
 * Supplies a three-argument composable body for a back stack entry that draws nothing, only a
 * trace section while Compose tracing is active. The generic invoke casts and unboxes its
 * arguments, delegates to the typed invoke and returns Unit.
 */
package app.environments.scaffold;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class DialogNavigatorLambda implements Function3 {
    public static final DialogNavigatorLambda INSTANCE = new DialogNavigatorLambda();

    public final void invoke(NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1092249270, i, -1, "androidx.navigation.compose.ComposableSingletons$DialogNavigatorKt.lambda$-1092249270.<anonymous> (DialogNavigator.kt:58)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The third argument must be a Number, or the cast throws ClassCastException.
        invoke((NavBackStackEntry) o, (Composer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
