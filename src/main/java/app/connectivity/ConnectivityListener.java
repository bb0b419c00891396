package app.connectivity;

/**
 * A screen that hears the pushes arriving while it is shown: the pushed item's id, its type and
 * whether it is an event. It returns false when it took the push itself (for example by reloading),
 * so no notification needs to be shown for it.
 */
public interface ConnectivityListener {
    boolean onCodeEntered(String id, String type, int isEvent);
}
