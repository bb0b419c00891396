package notifications;

import com.valtevel.brasarex.beans.Notification;

import java.util.LinkedList;

/**
 * Holds a head notification and the later ones that match it. The first notification added is
 * always the head.
 */
public class NotificationThread {

    private final LinkedList notifications = new LinkedList();

    public NotificationThread(Notification notification) {
        notifications.add(notification);
    }

    /**
     * Adds the notification to the thread if it should belong to it
     * @param notification Notification to add
     * @return boolean flag which indicates whether the notification was added
     */
    public boolean addIfMatches(Notification notification) {
        // Matching relies on Notification.equals, so a notification joins a thread only if it
        // equals one already in it.
        if (notifications.contains(notification)) {
            notifications.add(notification);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts the notifications after the head, so a thread with one notification returns 0.
     */
    public int getDuplicateCount() {
        return notifications.size() - 1;
    }

    public String[] getIds() {
        String[] ids = new String[notifications.size()];
        for (int i = 0; i < notifications.size(); ++i) {
            ids[i] = ((Notification)notifications.get(i)).getId();
        }
        return ids;
    }

    public Notification getHead() {
        if (notifications.size() > 0) {
            return (Notification)notifications.get(0);
        }
        return null;
    }
}
