package tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that show unread counts to redraw them: after a push arrives, the stored
 * count changes, or the user comes back from content that marks things read. Screens register
 * while started. Called on the main thread.
 */
public final class BackPressTracker {

    private static final List<BackPressListener> listeners = new ArrayList<>();

    private BackPressTracker() {
    }

    public static void register(BackPressListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(BackPressListener listener) {
        listeners.remove(listener);
    }

    public static void refresh() {
        for (BackPressListener listener : new ArrayList<>(listeners)) {
            listener.onNotificationsUpdated();
        }
    }
}
