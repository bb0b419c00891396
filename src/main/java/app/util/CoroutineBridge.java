/*
 * Wraps a Compose Modifier by passing it to CoroutineLauncher.launchDefault, together with a
 * lambda that attaches the given continuation through CoroutineUtils and returns Unit.INSTANCE.
 */
package app.util;

import androidx.compose.ui.Modifier;

import app.coroutine.CoroutineContinuation;
import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineUtils;

import app.lang.Unit;

public abstract class CoroutineBridge {

    public static final Modifier wrapSuspend(Modifier modifier) {
        return CoroutineLauncher.launchDefault(
                modifier,
                false,
                continuation -> CoroutineBridge.invokeUnit((CoroutineContinuation) continuation),
                1,
                null
        );
    }

    private static Unit invokeUnit(CoroutineContinuation continuation) {
        CoroutineUtils.attach(continuation);
        return Unit.INSTANCE;
    }
}
