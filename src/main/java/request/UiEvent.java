/*
 * Process-wide Lifecycle singleton that is always in the RESUMED state. Any added observer
 * immediately receives onCreate, onStart and onResume with a fixed owner, and an observer that is
 * not a DefaultLifecycleObserver is rejected with IllegalArgumentException. No observers are
 * stored, so none ever receive pause, stop or destroy callbacks.
 */
package request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class UiEvent extends Lifecycle {
    public static final UiEvent INSTANCE = new UiEvent();
    /**
     * The owner passed to every callback returns this singleton as its lifecycle.
     */
    private static final LifecycleOwner owner = new LifecycleOwner() {
        @Override
        public UiEvent getLifecycle() {
            return UiEvent.INSTANCE;
        }
    };

    private UiEvent() {
    }

    // Moves every observer straight to the resumed state.
    @Override // androidx.lifecycle.Lifecycle
    public void addObserver(final LifecycleObserver observer) {
        if (observer instanceof DefaultLifecycleObserver) {
            final LifecycleOwner lifecycleOwner = owner;
            final DefaultLifecycleObserver defaultObserver = (DefaultLifecycleObserver) observer;
            defaultObserver.onCreate(lifecycleOwner);
            defaultObserver.onStart(lifecycleOwner);
            defaultObserver.onResume(lifecycleOwner);
            return;
        }
        throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
    }

    @Override // androidx.lifecycle.Lifecycle
    public Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }

    @Override // androidx.lifecycle.Lifecycle
    public void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
