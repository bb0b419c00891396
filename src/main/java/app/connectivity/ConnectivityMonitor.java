package app.connectivity;

import java.util.ArrayList;

/**
 * The screens that are shown register here between onStart and onStop to hear incoming pushes.
 */
public abstract class ConnectivityMonitor {

    private static final ArrayList<ConnectivityListener> listeners = new ArrayList<>();

    public static void register(ConnectivityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(ConnectivityListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands the push to every registered screen; true when none of them took it, so the push is
     * still to be notified.
     */
    public static boolean dispatch(String id, String type, int isEvent) {
        boolean notify = true;
        for (ConnectivityListener listener : new ArrayList<>(listeners)) {
            if (!listener.onCodeEntered(id, type, isEvent)) {
                notify = false;
            }
        }
        return notify;
    }
}
