/*
 * Calls that the repository makes back into the settings presenter for load results, errors and
 * loading start/finish, plus the init and save entry points that the activity uses.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings;

import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.dto.response.ResponseNotificationSettings;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface WorkingHoursSettingsCallback {
    void init();
    void saveNotificationSetting(NotificationType notificationType, boolean toggled, int soundType, String areaID);
    void onNotificationSettingsLoaded(ResponseNotificationSettings response);
    void onTicketTypesChecked(boolean empty);
    void onStatusLoaded(ResponseWorkingHoursStatus response);
    void errorService(HappyException error);
    void finishLoading();
    /**
     * The presenter passes only the message to the view and ignores isMain.
     */
    void startLoading(String message, boolean isMain);
}
