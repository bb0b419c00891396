package com.valtevel.brasarex.ui.settings_notifications;

import com.valtevel.brasarex.beans.NotificationType;

/**
 * Provides functionality to load or update the notification settings.
 */
interface NotificationSettingsRepository {

    /**
     * Updates the state of a notification type, it can update mute or active values.
     *
     * @param type the {@link NotificationType} to update.
     * @param active flag that indicates if the notification type is active or not.
     * @param mute the mute value for the type.
     * @param newAreaId the id of the area.
     * @param expiration the date when the notification mute will expire.
     *
     */
    void updateType(NotificationType type, boolean active, int mute, String newAreaId, String expiration);

    /**
     * Update the user notifications settings.
     *
     * @param dateFrom the quiet hours start time.
     * @param dateTo the quiet hours end time.
     *
     */
    void updateArea(String dateFrom, String dateTo);

    /**
     * Results are delivered only to the attached presenter. Requests sent before attachment still
     * go out, but their responses are ignored.
     */
    void attachPresenter(NotificationSettingsPresenter presenter);

    /**
     * Load the user notification settings.
     */
    void fetchSettings(boolean useCache);

}
