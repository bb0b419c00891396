package app.alerts;

/**
 * The tab that hosts a notifications list: how the list is filtered and grouped, and the unread
 * count it shows.
 */
public interface NotificationsTabView {

    /** 1 puts unread featured notifications in a section of their own. */
    int getFilterStatus();

    /** 1 groups notifications by area; 0 keeps a single list. */
    int getOrder();

    void setUnreadCount(int count);

    void notifyDataChanged();
}
