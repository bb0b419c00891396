/*
 * Holds one composable wrapper around ComposeNavigatorLambda.INSTANCE, created once when the class
 * loads and returned by getComposable().
 */
package app.environments.scaffold;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function4;

public final class ComposeNavigatorSingletons {
    public static final ComposeNavigatorSingletons INSTANCE = new ComposeNavigatorSingletons();
    private static Function4 composable = ComposableLambdaKt.composableLambdaInstance(127448943, false, ComposeNavigatorLambda.INSTANCE);

    public final Function4 getComposable() {
        return composable;
    }
}
