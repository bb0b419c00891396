package tracking;

/**
 * A screen that shows the unread counts (the main screen, an area) and redraws them when
 * BackPressTracker says they may have changed.
 */
public interface BackPressListener {
    void onNotificationsUpdated();
}
