package app.alerts;

import com.valtevel.brasarex.dto.response.ResponseNotifications;

import java.util.ArrayList;

/**
 * Tells whether there are unread notifications beyond those the user already saw: the
 * notifications screen stores how many it showed (as text) when it was last opened.
 */
public class UnreadCounter {

    private int count;

    public boolean hasUnread(ArrayList items, String seenCount) {
        count = items == null ? 0 : items.size();
        return count > parseCount(seenCount);
    }

    public int getCount() {
        return count;
    }

    public boolean hasUnreadNotifications(ResponseNotifications notifications, String seenCount) {
        return notifications != null && hasUnread(notifications.getUnread(), seenCount);
    }

    private static int parseCount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
