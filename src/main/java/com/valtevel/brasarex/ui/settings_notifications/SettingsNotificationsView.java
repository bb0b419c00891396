/*
 * Calls the presenter makes on the notification settings screen: rendering the loaded settings
 * with their type map and flags, switching section states, showing loading and errors, and two
 * confirmation dialogs that each receive the changed type together with its all-areas type.
 */
package com.valtevel.brasarex.ui.settings_notifications;

import com.valtevel.brasarex.beans.NotificationSetting;
import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.HashMap;

import app.base.BaseView;

import listeners.NotificationSettingsListener;

interface SettingsNotificationsView extends BaseView {
    void setToolbarTitle(String areaName, boolean hasAreaLegacy);

    /**
     * The typeMap keys are type numbers; the activity reads key 0 and each type's own number from
     * it.
     */
    void showNotificationSettings(NotificationSetting notificationSetting, NotificationType systemSettings, HashMap<Integer, NotificationType> typeMap, boolean canToggle, boolean hasAreaLegacy, boolean quietEnabled, NotificationSettingsListener action);
    void updateSectionState(boolean canToggle, boolean quietEnabled, boolean hasAreaLegacy);
    void errorService(HappyException e);

    void showLoading(String message);
    void confirmTypeDisabled(NotificationType typeToChange, NotificationType allAreasType, String newAreaId);
    void confirmSoundDisabled(NotificationType typeToChange, NotificationType allAreasType, String newAreaId);
}
