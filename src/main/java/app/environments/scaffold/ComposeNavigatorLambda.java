/*
 * Supplies a four-argument composable body that draws nothing. It only opens and closes a Compose
 * trace section when tracing is active. The typed invoke does the work, and the generic invoke
 * unboxes the arguments, delegates to it and returns Unit, as Function4 requires.
 */
package app.environments.scaffold;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import androidx.compose.animation.AnimatedContentScope;

final class ComposeNavigatorLambda implements Function4 {
    public static final ComposeNavigatorLambda INSTANCE = new ComposeNavigatorLambda();

    public final void invoke(AnimatedContentScope scope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            // Uses the same key that ComposeNavigatorSingletons registers this lambda under.
            ComposerKt.traceEventStart(127448943, i, -1, "androidx.navigation.compose.ComposableSingletons$ComposeNavigatorKt.lambda$127448943.<anonymous> (ComposeNavigator.kt:61)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2, Object o3) {
        invoke((AnimatedContentScope) o, (NavBackStackEntry) o1, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}
