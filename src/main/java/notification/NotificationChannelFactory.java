package notification;

import android.app.NotificationChannel;

/**
 * Builds the app's notification channels (API 26 and later).
 */
public final class NotificationChannelFactory {

    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
