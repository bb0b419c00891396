/*
 * Declares access to a dispatcher, a main-thread executor and a serial executor; execute2 hands a
 * command to the serial one.
 */
package concurrent.dispatch;

import java.util.concurrent.Executor;

import nl0.k0_2;

public interface DispatchProvider {
    k0_2 dispatcher();

    Executor mainThreadExecutor();

    SerialExecutor serialExecutor();

    default void execute2(Runnable command) {
        serialExecutor().execute(command);
    }
}
