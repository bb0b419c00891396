/*
 * Decides which settings sections the screen shows. init fills enabledOptions from local state,
 * namely a stored preference and the logged-in user's menu type, and starts three repository
 * loads. Each load result may add one more option. Once all three have answered, showOptions
 * reveals the matching sections and hides the spinner. Saving a notification setting is passed
 * straight to the repository.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings;

import com.valtevel.brasarex.beans.NotificationSetting;
import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotificationSettings;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import preferences.AppPreferences;
import settingsoptions.SettingsOption;

import java.util.ArrayList;

class WorkingHoursSettingsPresenter implements WorkingHoursSettingsCallback {

    /**
     * Read once in the constructor; init reads its config, so it is expected to be present by
     * then.
     */
    private ResponseLogin userData;
    private NotificationType notificationType;
    /**
     * Passed unchanged as the mode argument of loadWorkingHoursStatus.
     */
    private final int maxRetries = 3;
    private final WorkingHoursSettingsView view;
    private final WorkingHoursSettingsRepository repository;
    /**
     * Options are only ever tested with contains, so an option added twice has no extra effect.
     */
    private ArrayList enabledOptions;
    private int pendingResponses;

    public WorkingHoursSettingsPresenter(WorkingHoursSettingsView view) {
        enabledOptions = new ArrayList<>();
        this.view = view;
        this.repository = new WorkingHoursSettingsRepositoryImpl(view.getContext());
        // The repository reports back to this presenter, so results arrive through the callback
        // methods below.
        repository.setCallback(this);
        userData = repository.getUserData();
    }

    private void showOptions() {
        // Example: with only REGISTER_REMINDER_OPTION and SHOW_HELP_OPTION enabled, the
        // notifications section shows with the reminder but no push config, the others section
        // shows with only the help option, and the schedule section stays hidden.
        if (enabledOptions.contains(SettingsOption.NOTIFICATION_SOUND_OPTION) || enabledOptions.contains(SettingsOption.REGISTER_REMINDER_OPTION)) {
            view.showNotificationsSection();

            if (enabledOptions.contains(SettingsOption.NOTIFICATION_SOUND_OPTION)) {
                view.showPushConfig(notificationType);
            }

            if (enabledOptions.contains(SettingsOption.REGISTER_REMINDER_OPTION)) {
                view.showRegisterReminder();
            }
        }

        if (enabledOptions.contains(SettingsOption.PROGRAMMED_SCHEDULE_OPTION)) {
            view.showScheduleSection();
        }

        if (enabledOptions.contains(SettingsOption.REPORT_INCIDENCE_OPTION) || enabledOptions.contains(SettingsOption.SHOW_HELP_OPTION)) {
            view.showOthersSection();
            if (enabledOptions.contains(SettingsOption.REPORT_INCIDENCE_OPTION)) {
                view.showReportOption();
            }

            if (enabledOptions.contains(SettingsOption.SHOW_HELP_OPTION)) {
                view.showHelpOption();
            }
        }

        // The spinner that init turned on is hidden only here, after every section decision has
        // been made.
        view.setProgressVisible(false);
    }

    // Shows the options once all three load responses have arrived
    private void onResponseReceived() {
        if (--pendingResponses == 0) {
            showOptions();
        }
    }

    // Returns the first notification type of the setting whose type is 15, or null
    private NotificationType findSoundType(NotificationSetting setting) {
        NotificationType automaticDownload = null;
        for (int i = 0; i < setting.getTypes().size() && automaticDownload == null; ++i) {
            NotificationType noti = setting.getTypes().get(i);
            if (noti.getType() == 15) {
                automaticDownload = noti;
            }
        }
        return automaticDownload;
    }

    /*-------------------------
        Presenter Methods
    =========================*/

    @Override
    public void init() {
        view.setProgressVisible(true);
        // The help option depends only on the stored preference; no request is involved.
        if (AppPreferences.getBoolean("working_hours_intro_enabled")) {
            enabledOptions.add(SettingsOption.SHOW_HELP_OPTION);
        }

        // Example: menu type 2 leaves the reminder option out, and any other value adds it.
        if (userData.getConfig().getMenuType() != 2) {
            enabledOptions.add(SettingsOption.REGISTER_REMINDER_OPTION);
        }

        // showOptions is called once all three responses have arrived, in any order.
        pendingResponses = 3;
        // The load results arrive as follows: the register reminder load in onStatusLoaded
        // (schedule option), the notification settings load in onNotificationSettingsLoaded (sound
        // option), and the working-hours status load in onTicketTypesChecked (report option).
        repository.loadRegisterReminder();
        repository.loadNotificationSettings();
        repository.loadWorkingHoursStatus(maxRetries);
    }

    @Override
    public void saveNotificationSetting(NotificationType notificationType, boolean toggled, int soundType, String areaID) {
        // Goes straight to the repository; the presenter keeps no copy of the new value.
        repository.saveNotificationSetting(notificationType, toggled, soundType, areaID);
    }

    /*-------------------------
          Repository Callbacks
    =========================*/

    @Override
    public void onNotificationSettingsLoaded(ResponseNotificationSettings response) {
        NotificationSetting workingHoursSetting = response.findSettingByAreaId("");

        // A null result leaves notificationType null and the sound option off. A null setting is
        // treated the same way.
        NotificationType soundType = workingHoursSetting != null ? findSoundType(workingHoursSetting) : null;
        notificationType = soundType;
        if (notificationType != null) {
            enabledOptions.add(SettingsOption.NOTIFICATION_SOUND_OPTION);
        }
        onResponseReceived();
    }

    @Override
    public void onTicketTypesChecked(boolean empty) {
        // empty is true when no ticket types came back, so only a non-empty list enables
        // reporting.
        if (!empty) {
            enabledOptions.add(SettingsOption.REPORT_INCIDENCE_OPTION);
        }
        onResponseReceived();
    }

    @Override
    public void onStatusLoaded(ResponseWorkingHoursStatus response) {
        // The schedule option is offered unless the working-hours config hides timeslots.
        if (!response.getWorkingHoursConfig().isTimeslotsHidden()) {
            enabledOptions.add(SettingsOption.PROGRAMMED_SCHEDULE_OPTION);
        }
        onResponseReceived();
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
        // A failed load counts as arrived, so the other responses' sections still show.
        onResponseReceived();
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean isMain) {
        view.showLoading(message);
    }
}
