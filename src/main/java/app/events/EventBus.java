package app.events;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class EventBus {

    /**
     * Listeners are called in registration order.
     */
    public static final ArrayList listeners = new ArrayList();

    public static void register(EventListener listener) {
        // Registering the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // Notifies every listener registered when it starts (one may register another, as a chat
    // banner does); returns true if at least one of them handled the event.
    public static boolean dispatch(BusEvent type, Bundle extras) {
        boolean result = false;
        for (Object listener : new ArrayList(listeners)) {
            if (((EventListener) listener).onEvent(type, extras)) {
                result = true;
            }
        }
        return result;
    }

    public static void unregister(EventListener listener) {
        listeners.remove(listener);
    }
}
