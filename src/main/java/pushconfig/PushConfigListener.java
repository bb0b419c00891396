package pushconfig;

import com.valtevel.brasarex.beans.NotificationType;

/**
 * Hears a notification type's push settings: its sound types once loaded or changed, and each
 * toggle of the type itself.
 */
public interface PushConfigListener {
    void onSoundTypesChanged(NotificationType notificationType, NotificationType notificationType1, NotificationType notificationType2, NotificationType notificationType3);

    void onSoundTypesLoaded(NotificationType notificationType, NotificationType notificationType1, NotificationType notificationType2, NotificationType notificationType3);

    void onPushConfigChanged(NotificationType notificationType, boolean toggled, int soundType, String areaID);
}
