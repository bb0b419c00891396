package com.valtevel.brasarex.ui.settings_notifications;

import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.dto.response.ResponseNotificationSettings;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * Provides functionality to load or update the notification settings.
 */
interface NotificationSettingsPresenter {

    /**
     * Called on every resume of the screen.
     */
    void reloadSettings();

    /**
     * Called for every fetch, type update and quiet-hours update, always before finishLoading.
     */
    void onSettingsLoaded(ResponseNotificationSettings response);

    /**
     * Update the state of a notification type, it can update mute or active values.
     *
     * @param type       the {@link NotificationType} to update.
     * @param active     flag that indicates if the notification type is active or not.
     * @param mute       the mute value for the type.
     * @param areaId     the id of the area.
     * @param expiration the date when the notification mute will expire.
     */
    void updateNotificationType(NotificationType type, boolean active, int mute, String areaId, String expiration);

    /**
     * Update the user notifications settings.
     *
     * @param dateFrom the quiet hours start time.
     * @param dateTo   the quiet hours end time.
     */
    void updateQuietHours(String dateFrom, String dateTo);

    /**
     * The repository calls this before every request; each later result or failure is followed by
     * finishLoading.
     */
    void startLoading(String message, boolean canToggle);

    void finishLoading();

    void errorService(HappyException e);

    /**
     * Asked each time the area push section is rendered.
     */
    boolean hasAreaPush();

    void refreshNotificationState();

}
