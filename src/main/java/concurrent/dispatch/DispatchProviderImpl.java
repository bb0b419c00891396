/*
 * Builds the three dispatch objects from a single network executor. The serial executor wraps that
 * executor, and the dispatcher is then built from the serial executor, so both run their work on
 * it. The main-thread executor posts each command to a handler bound to the main looper.
 */
package concurrent.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import nl0.k0_2;
import nl0.s1_2;

import wb.y_2;

public class DispatchProviderImpl implements DispatchProvider {

    private final k0_2 dispatcherImpl;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final java.util.concurrent.Executor mainThreadExecutorImpl = new java.util.concurrent.Executor() {
        @Override
        public void execute(final Runnable command) {
            // Posting to the main-looper handler runs each command on the main thread, in the
            // order it was posted.
            mainHandler.post(command);
        }
    };
    private final y_2 serialExecutorImpl;

    public DispatchProviderImpl(final Executor networkExecutor) {
        this.serialExecutorImpl = new y_2(networkExecutor);
        // Must run after serialExecutorImpl is assigned, because the dispatcher is built from it.
        this.dispatcherImpl = s1_2.b(this.serialExecutorImpl);
    }

    @Override
    public k0_2 dispatcher() {
        return this.dispatcherImpl;
    }

    @Override
    public Executor mainThreadExecutor() {
        return this.mainThreadExecutorImpl;
    }

    @Override
    public y_2 serialExecutor() {
        // The return type narrows to y_2, which must be a SerialExecutor subtype for this override
        // to compile.
        return this.serialExecutorImpl;
    }
}
