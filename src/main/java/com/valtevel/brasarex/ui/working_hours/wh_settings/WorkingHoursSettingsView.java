/*
 * Screen operations that the settings presenter drives: revealing each section or option, toggling
 * the progress spinner, embedding the push configuration for a notification type, and reporting
 * loading and errors.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings;

import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

interface WorkingHoursSettingsView extends BaseView {
    void showOthersSection();
    void showNotificationsSection();
    void showScheduleSection();
    void showRegisterReminder();
    void showHelpOption();
    void showReportOption();
    void setProgressVisible(boolean visible);
    void showLoading(String message);
    void errorService(HappyException error);
    void showPushConfig(NotificationType notificationType);
}
