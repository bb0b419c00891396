/*
 * Holds one composable wrapper around DialogNavigatorLambda.INSTANCE, created at class load under
 * the key its trace uses and returned by getComposable().
 */
package app.environments.scaffold;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class DialogNavigatorSingletons {
    public static final DialogNavigatorSingletons INSTANCE = new DialogNavigatorSingletons();
    private static Function3 composable = ComposableLambdaKt.composableLambdaInstance(-1092249270, false, DialogNavigatorLambda.INSTANCE);

    public final Function3 getComposable() {
        return composable;
    }
}
