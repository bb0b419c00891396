/*
 * Data access for the settings presenter: it starts loads and saves and returns their results
 * through the callback set with setCallback.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings;

import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.dto.response.ResponseLogin;

interface WorkingHoursSettingsRepository {
    void setCallback(WorkingHoursSettingsCallback callback);
    void loadWorkingHoursStatus(int mode);
    void saveNotificationSetting(NotificationType notificationType, boolean toggled, int soundType, String areaID);
    void loadNotificationSettings();
    void loadRegisterReminder();
    ResponseLogin getUserData();
}
