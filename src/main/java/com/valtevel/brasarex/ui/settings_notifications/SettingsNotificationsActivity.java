package com.valtevel.brasarex.ui.settings_notifications;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.core.app.NotificationManagerCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.NotificationSetting;
import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.ui.share.ShareActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;
import dialogs.TimePickerDialogs;

import compat.ColorHelper;

import java.util.HashMap;
import java.util.StringTokenizer;

import notifications.NotificationTypeView;
import listeners.NotificationSettingsListener;

import app.binding.SettingsNotificationsBinding;

/**
 * Manages the notification settings.<br>
 * Allows the user to enable/disable notification types, quiet hours and area push.
 */
public class SettingsNotificationsActivity extends BaseActivity implements SettingsNotificationsView {

    private SettingsNotificationsBinding binding;
    private NotificationSettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SettingsNotificationsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // The launching intent goes to the presenter. It carries the extras openGeneralSettings
        // puts when this screen reopens itself.
        presenter = new SettingsNotificationsPresenter(this, getIntent());

        binding.version.setText(ContextUtils.getAppVersionName(this));
        binding.layoutDisableNotification.setOnClickListener(this::openAppNotificationSettings);

        //Setup the notification permissions button.
        setupNotificationPermission();
    }


    private void setupNotificationPermission() {
        // The permission button appears only on API 33 (TIRAMISU) and later, where posting
        // notifications needs a runtime permission. Older versions keep the layout's own
        // visibility for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.deviceSectionTitle.setTextColor(AppColors.accentColor);
            binding.layoutDeviceNotifications.setVisibility(View.VISIBLE);
            binding.layoutDeviceNotifications.setOnClickListener(this::openSystemNotificationSettings);
        }
    }

    /**
     * Opens the notification settings of the app in the system.
     */
    private void openAppNotificationSettings(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Both the plain "app_package"/"app_uid" extras and "android.provider.extra.APP_PACKAGE"
        // are sent, so the app notification screen can find this app whichever key the platform
        // reads.
        intent.putExtra("app_package", getPackageName());
        intent.putExtra("app_uid", getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Every time the activity resumes refresh the notifications.
        presenter.refreshNotificationState();
        // Runs on every resume, so changes made in system settings or in a reopened copy of this
        // screen show up on return.
        presenter.reloadSettings();
        //Check if the system has notifications enabled.
        if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled())
            binding.layoutDisableNotification.setVisibility(View.GONE);
        else
            binding.layoutDisableNotification.setVisibility(View.VISIBLE);
    }

    @Override
    public void setToolbarTitle(String title, boolean canToggle) {
        setSupportActionBar(binding.toolbar);
        if (canToggle)
            setTitleAndColor(title, AppColors.accentColor);
        else
            setToolbarTitle5(title);
    }

    @Override
    public void showNotificationSettings(NotificationSetting notificationSetting, NotificationType systemSettings, HashMap<Integer, NotificationType> typeMap, boolean canToggle, boolean hasAreaLegacy, boolean quietEnabled, NotificationSettingsListener action) {
        showAreaName(notificationSetting);
        // Type switches are rebuilt only when quiet mode is off; otherwise the container keeps its
        // previous children. The later steps run in both cases.
        if (!quietEnabled)
            renderTypes(notificationSetting, systemSettings, typeMap, canToggle, hasAreaLegacy, action);

        updateSectionVisibility(hasAreaLegacy, canToggle, quietEnabled);
        updateQuietHours(notificationSetting);
        showOrganizationDisconnection(notificationSetting, quietEnabled);
        updateAreaPushSettings(hasAreaLegacy, canToggle, quietEnabled);
    }

    @Override
    public void updateSectionState(boolean canToggle, boolean quietEnabled, boolean hasAreaLegacy) {
        // The third flag, hasAreaLegacy, is what showDisabledState receives as its argument.
        if (canToggle)
            showEnabledState(quietEnabled);
        else
            showDisabledState(hasAreaLegacy);
    }

    /**
     * Iterates over the notification types of the setting and creates a switch for each one that can be shown.
     *
     * @param setting      the notification setting, contains the notification types.
     * @param systemType   the general notification type.
     * @param typeMap      the notification types by type.
     * @param canToggle    flag that indicates if the types can be toggled.
     * @param hasAreaLegacy flag that indicates if the notification area is legacy or not. If {@code true} each switch is bound to {@code systemType}.
     */
    private void renderTypes(NotificationSetting setting, NotificationType systemType, HashMap<Integer, NotificationType> typeMap, boolean canToggle, boolean hasAreaLegacy, NotificationSettingsListener action) {
        // The general type counts as active only when getDisabled() is 0; any other value means
        // disabled.
        boolean systemActive = systemType.getDisabled() == 0;
        //Remove all previous controls.
        binding.layoutNotifications.removeAllViews();

        for (NotificationType notificationType : setting.getTypes()) {
            //Type 0 is always shown, the others only when they can be toggled and the general type is active.
            if (canToggle && systemActive || notificationType.getType() == 0) {
                NotificationTypeView view = new NotificationTypeView(this, notificationType);
                view.setOnCheckedChanged(action);
                view.init();
                // For legacy areas, systemType fills the general and own-type roles. Otherwise
                // typeMap entry 0 is the general type, and the entry for this type may be null
                // when typeMap lacks that key.
                if (hasAreaLegacy)
                    view.bind(systemType, systemType, notificationType);
                else
                    view.bind(typeMap.get(0), systemType, typeMap.get(notificationType.getType()));
                binding.layoutNotifications.addView(view);
            }
        }
    }

    /**
     * Shows the areas section only when all three flags are set.
     */
    private void updateSectionVisibility(boolean hasAreaLegacy, boolean canToggle, boolean quietEnabled) {
        // Shown only when quiet mode, legacy area and toggling are all true.
        if (quietEnabled && hasAreaLegacy && canToggle) binding.layoutNotificationsGroup.setVisibility(View.VISIBLE);
        else binding.layoutNotificationsGroup.setVisibility(View.GONE);
    }

    /**
     * Shows the area push section when the area is legacy, can be toggled, is not quiet and has no area push yet.
     * @param hasAreaLegacy flag that indicates if the notification area is legacy or not.
     */
    private void updateAreaPushSettings(boolean hasAreaLegacy, boolean canToggle, boolean quietEnabled) {
        // hasAreaPush is asked on every render, so the section disappears once the presenter
        // reports an area push.
        if (hasAreaLegacy && canToggle && !quietEnabled && !presenter.hasAreaPush()) {
            binding.buttonContainer.setVisibility(View.VISIBLE);
            binding.buttonGroupText.setText(SessionStore.getText("AREA_PUSH_SETTINGS"));
            binding.buttonGroupText.setTextColor(AppColors.accentColor);
            binding.buttonContainer.setOnClickListener(this::onAreaPushClicked);
        } else {
            binding.buttonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads and displays the organization disconnection message.
     *
     * @param setting    the notifications setting, contains the organization disconnection data.
     * @param quietHours flag that indicates if the disconnection info can be shown. If {@code false} it will be hidden.
     */
    private void showOrganizationDisconnection(NotificationSetting setting, boolean quietHours) {
        // The block shows only when both organization times are non-empty and the quiet flag is
        // true; otherwise it is hidden.
        if ((!TextUtils.isEmpty(setting.getOrganizationDateFrom()) &&
                !TextUtils.isEmpty(setting.getOrganizationDateTo())) && quietHours) {
            binding.organizationDisconnection.setVisibility(View.VISIBLE);
            // Times arrive as "HH:mm:ss" and are shown as "HH:mm", e.g. "22:00:00" becomes
            // "22:00".
            String dates = DateUtils.reformatDateTwoFormats(setting.getOrganizationDateFrom(), "HH:mm:ss", "HH:mm") +
                    " - " +
                    DateUtils.reformatDateTwoFormats(setting.getOrganizationDateTo(), "HH:mm:ss", "HH:mm");
            String extra = SessionStore.getText("ORGANIZATION_DISCONNECTION_INFO_ADVANCED");
            // Type 0 uses the NORMAL text; every other value keeps the ADVANCED text.
            if (setting.getOrganizationType() == 0) {
                extra = SessionStore.getText("ORGANIZATION_DISCONNECTION_INFO_NORMAL");
            }
            SpannableString ss = new SpannableString(setting.getOrganizationMsg() + "\n\n" + dates + "\n\n" + extra);
            int bigTextLength = setting.getOrganizationMsg().length() + 2 + dates.length();
            // The span starts at the end of the message and ends after the dates, so the leading
            // "\n\n" and the times are enlarged. With message "Off" (3 chars) and dates "22:00 -
            // 07:00" (13 chars), the span is 3..18. getOrganizationMsg() must be non-null here,
            // since its length is read.
            ss.setSpan(new RelativeSizeSpan(1.4f), setting.getOrganizationMsg().length(), bigTextLength, 0);
            binding.organizationDisconnectionMsg.setText(ss);
        } else binding.organizationDisconnection.setVisibility(View.GONE);
    }

    /**
     * Extracts the hour and minute values of the notification quiet hours section.
     *
     * @param setting the notification setting, contains the quiet hours.
     */
    private void updateQuietHours(NotificationSetting setting) {
        //When both start time and end time exist the quiet hours are enabled, otherwise disabled.
        if (TextUtils.isEmpty(setting.getDateFrom()) ||
                TextUtils.isEmpty(setting.getDateTo())) {
            // If the switch listener is already attached, setChecked fires onQuietHoursToggled
            // when the state changes. Unchecking then sends updateQuietHours(null, null).
            binding.enableNotDisturb.setChecked(false);
            setQuietHoursVisibility(ColorHelper.getColor(this, R.color.neutral_secondary), View.GONE);
        } else {
            binding.enableNotDisturb.setChecked(true);
            setQuietHoursVisibility(AppColors.accentColor, View.VISIBLE);
            binding.dateStarting.setText(DateUtils.formatTimeString(setting.getDateFrom()));
            binding.dateUntil.setText(DateUtils.formatTimeString(setting.getDateTo()));
        }
    }


    /**
     * Verifies the name of the area and displays it.
     *
     * @param setting the notification setting object.
     */
    private void showAreaName(NotificationSetting setting) {
        String text;
        // A null or empty area name shows the "GENERAL" text.
        if (TextUtils.isEmpty(setting.getAreaName()))
            text = SessionStore.getText("GENERAL");
        else
            text = setting.getAreaName();
        binding.titleGroup.setText(text);
        binding.titleGroup.setTextColor(AppColors.accentColor);
    }

    /**
     * Opens the notifications section in the system settings.
     */
    private void openSystemNotificationSettings(View view) {
        if(getContext() != null) {
            Intent intent = new Intent();
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Navigates to the share with area screen.
     */
    private void onAreaPushClicked(View view) {
        openShareScreen();
    }

    /**
     * True hides the general settings button. False shows it, and tapping it opens a general copy
     * of this screen.
     */
    private void showDisabledState(final boolean canToggle) {
        binding.notifSettingsSection.setVisibility(View.VISIBLE);

        if (canToggle) {
            binding.globalConfig.setVisibility(View.GONE);
        } else {
            binding.globalConfig.setVisibility(View.VISIBLE);
            binding.globalConfig.setOnClickListener(this::onOriginSettingsClicked);
        }

        binding.layoutNotificationsGroup.setVisibility(View.GONE);

    }

    /**
     * Opens the general notification settings screen.
     */
    private void onOriginSettingsClicked(View view) {
        openGeneralSettings();
    }


    private void showEnabledState(final boolean quietEnabled) {
        // The settings section is only ever made visible here, never hidden, so a quiet state
        // keeps whatever visibility it had.
        if (!quietEnabled) {
            binding.notifSettingsSection.setVisibility(View.VISIBLE);
        }
        binding.globalConfig.setVisibility(View.GONE);


        binding.layoutNotificationsGroup.setVisibility(View.GONE);

        binding.titleNotDisturb.setTextColor(AppColors.accentColor);
        binding.dateStarting.setTextColor(AppColors.accentColor);
        binding.dateUntil.setTextColor(AppColors.accentColor);
        binding.ldnSubtitle.setTextColor(AppColors.accentColor);

        // These defaults also seed the time pickers, which parse the label text.
        binding.dateStarting.setText("23:00");
        binding.dateUntil.setText("08:00");

        binding.enableNotDisturb.setOnCheckedChangeListener(this::onQuietHoursToggled);
        binding.dateStarting.setOnClickListener(this::onStartTimeClicked);
        binding.dateUntil.setOnClickListener(this::onEndTimeClicked);

    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity. Dialogs in this class are given the
        // activity directly.
        return getApplicationContext();
    }

    @Override
    public void confirmTypeDisabled(NotificationType typeToChange, NotificationType allAreasType, String newAreaId) {
        DialogHelper.showConfirmWithCancel(this,
                SessionStore.getText("WARNING"),
                SessionStore.getText("NOTIFICATION_TYPE_DISABLED"),
                SessionStore.getText("ENABLED"),
                SessionStore.getText("CANCEL"), (dialog, which) -> confirmMuteType(typeToChange, allAreasType, newAreaId, dialog, which));
    }

    @Override
    public void confirmSoundDisabled(NotificationType typeToChange, NotificationType allAreasType, String newAreaId) {
        DialogHelper.showConfirmWithCancel(this,
                allAreasType.getName(),
                SessionStore.getText("NOTIFICATION_SOUND_DISABLED"),
                SessionStore.getText("ENABLED"),
                SessionStore.getText("CANCEL"), (dialog, which) -> confirmEnableType(typeToChange, allAreasType, newAreaId, dialog, which));
    }

    /**
     * Unmutes the selected notification type. <br>
     */
    private void confirmEnableType(NotificationType typeToChange, NotificationType typeAllAreas, String newAreaId, DialogInterface confirmDialog, int confirmWhich) {
        // Two separate requests are sent, each showing its own loading dialog. Mute is forced to 0
        // while active keeps its current state. Only the all-areas type carries newAreaId.
        presenter.updateNotificationType(typeToChange, typeToChange.getDisabled() == 0, 0, null, typeToChange.getExpirationDate());
        presenter.updateNotificationType(typeAllAreas, typeAllAreas.getDisabled() == 0, 0, newAreaId, typeAllAreas.getExpirationDate());
    }

    private void confirmMuteType(NotificationType typeToChange, NotificationType typeAllAreas, String newAreaId, DialogInterface confirmDialog, int confirmWhich) {
        // Forces both types active and keeps their current mute values.
        presenter.updateNotificationType(typeToChange, true, typeToChange.getMuted(), null, typeToChange.getExpirationDate());
        presenter.updateNotificationType(typeAllAreas, true, typeAllAreas.getMuted(), newAreaId, typeAllAreas.getExpirationDate());
    }


    /**
     * Enable/disable the quiet hours section depending on the state of the switch associated with the section.
     *
     * @param buttonView the switch that manages the quiet hours state.
     * @param isChecked  {@code true} indicates the hours are enabled. {@code false} indicates they are disabled.
     */
    private void onQuietHoursToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            setQuietHoursVisibility(AppColors.accentColor, View.VISIBLE);
        } else {
            setQuietHoursVisibility(ColorHelper.getColor(this, R.color.neutral_secondary), View.GONE);
            binding.dateStarting.setText("23:00");
            binding.dateUntil.setText("08:00");
            presenter.updateQuietHours(null, null);
        }
    }

    /**
     * When clicking on the time section a time picker will be displayed, the selected time will be the end quiet hours time.
     */
    private void onEndTimeClicked(View view) {
        // The label must hold at least two ':'-separated tokens, e.g. "23:00" gives "23" and "00".
        // Otherwise nextToken throws NoSuchElementException, or parseInt later throws
        // NumberFormatException.
        StringTokenizer tokenizerEndTime = new StringTokenizer(binding.dateUntil.getText().toString(), ":");
        String hour = tokenizerEndTime.nextToken();
        String min = tokenizerEndTime.nextToken();

        showTimePicker(binding.dateUntil, hour, min, 140);
    }

    /**
     * When clicking on the time section a time picker will be displayed, the selected time will be the start quiet hours time.
     */
    private void onStartTimeClicked(View view) {
        StringTokenizer tokenizerStartTime = new StringTokenizer(binding.dateStarting.getText().toString(), ":");
        String hour = tokenizerStartTime.nextToken();
        String min = tokenizerStartTime.nextToken();

        showTimePicker(binding.dateStarting, hour, min, 150);
    }

    /**
     * Shows the time picker to pick the quiet hours.
     *
     * @param textViewTime         the text view where the time will be displayed.
     * @param hour                 the current hour for the time.
     * @param min                  the current minute for the time.
     * @param requestBeginTimeCode the time picker request code: 150 for the start time, 140 for the end time.
     */
    private void showTimePicker(TextViewCF textViewTime, String hour, String min, int requestBeginTimeCode) {
        TimePickerDialogs.showTimePickerDialog(SettingsNotificationsActivity.this,
                (view, hourOfDay, minute1) -> onTimePicked(requestBeginTimeCode,textViewTime, view, hourOfDay, minute1), Integer.parseInt(hour),
                Integer.parseInt(min));
    }

    /**
     * Opens this screen again for the general notification settings.
     */
    private void openGeneralSettings() {
        // Reopens this same screen with the general-notification extras set.
        Intent intent = new Intent(SettingsNotificationsActivity.this, SettingsNotificationsActivity.class);
        intent.putExtra("is_from_general_notification", true);
        intent.putExtra("origin_settings", true);
        startActivity(intent);
    }

    /**
     * Opens the share screen.
     */
    private void openShareScreen() {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("is_from_general_notification", true);
        startActivity(intent);
    }

    private void setQuietHoursVisibility(int color, int visibility) {
        // set toggle color
        AppColors.tintSwitch(binding.enableNotDisturb, color);

        binding.labelFrom.setVisibility(visibility);
        binding.labelTo.setVisibility(visibility);
        binding.dateStarting.setVisibility(visibility);
        binding.dateUntil.setVisibility(visibility);
    }

    private void onTimePicked(int requestCode, TextViewCF textViewTime, TimePicker view,
                              int hourOfDay, int minute1) {
        if (requestCode == 150) {
            // 150 marks the start time; any other code is treated as the end time. The bound that
            // was not picked is read back from its label, so the presenter always receives both.
            presenter.updateQuietHours(DateUtils.formatHourMinute(hourOfDay, minute1), parseTime(binding.dateUntil.getText().toString()));
        } else {
            presenter.updateQuietHours(parseTime(binding.dateStarting.getText().toString()), DateUtils.formatHourMinute(hourOfDay, minute1));
        }

        String frmtTime = AppColors.formatTime(hourOfDay, minute1);
        // The label is written after the request is sent. Later pickers and parseTime read this
        // text back, so formatTime must produce "hour:minute" text.
        textViewTime.setText(frmtTime);
    }

    /**
     * Turns label text back into the request format, e.g. "23:00" becomes formatHourMinute(23, 0).
     */
    private String parseTime(String text) {
        StringTokenizer tokenizerEndTime = new StringTokenizer(text, ":");
        String tempHourStart = tokenizerEndTime.nextToken();
        String tempMinEnd = tokenizerEndTime.nextToken();
        return DateUtils.formatHourMinute(Integer.parseInt(tempHourStart), Integer.parseInt(tempMinEnd));
    }

}
