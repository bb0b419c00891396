package listeners;

import com.valtevel.brasarex.beans.NotificationType;

/**
 * What a notification type row reports when the user switches it: turning a type or its sound on
 * is checked against the general, system and area levels first; turning it off is saved at once.
 */
public interface NotificationSettingsListener {

    void resolveMutedNotification(NotificationType sound, NotificationType type, NotificationType area, NotificationType types);

    void resolveDisabledNotification(NotificationType sound, NotificationType type, NotificationType area, NotificationType types);

    void saveNotificationType(NotificationType type, boolean active, int mute, String expiration);
}
