/*
 * Extends Executor with one boolean query, isSerial.
 */
package concurrent.dispatch;

import java.util.concurrent.Executor;

public interface SerialExecutor extends Executor {
    boolean isSerial();
}
