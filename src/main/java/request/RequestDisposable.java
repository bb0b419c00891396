/*
 * Lifecycle observer that is started and completed by callers, where await does nothing unless
 * overridden.
 */
package request;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface RequestDisposable extends DefaultLifecycleObserver {
    default void await() {
    }

    void complete();

    void start();
}
