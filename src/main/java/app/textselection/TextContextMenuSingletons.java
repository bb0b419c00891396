/*
 * Holds three composable lambda instances. Each is created once in the static initializer by
 * wrapping a Lambda singleton under the same numeric key that singleton traces with.
 */
package app.textselection;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function5;

public final class TextContextMenuSingletons {
    public static final TextContextMenuSingletons INSTANCE = new TextContextMenuSingletons();
    private static Function5 lambda129995601;
    private static Function5 lambda636288403;
    private static Function5 lambda1357803046;

    private TextContextMenuSingletons() {
    }

    public final Function5 getLambda1357803046() {
        return lambda1357803046;
    }

    public final Function5 getLambda636288403() {
        return lambda636288403;
    }

    static {
        // Each key matches the one its Lambda class passes to traceEventStart, and the false
        // argument is the tracked flag.
        lambda129995601 = ComposableLambdaKt.composableLambdaInstance(
                129995601,
                false,
                Lambda129995601.INSTANCE
        );
        lambda636288403 = ComposableLambdaKt.composableLambdaInstance(
                636288403,
                false,
                Lambda636288403.INSTANCE
        );
        lambda1357803046 = ComposableLambdaKt.composableLambdaInstance(
                -1357803046,
                false,
                Lambda1357803046.INSTANCE
        );
    }
}
