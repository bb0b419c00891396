package base;

/**
 * A screen that follows the whole app going to the background and coming back to the foreground
 * (AppLifecycleListener tells each registered one).
 */
public interface AppStateListener {
    void onForeground();

    void onBackground();
}
