/*
 * Builds the working-hours settings screen, whose sections stay hidden until the presenter decides
 * which ones apply. onCreate reads the hide_reminder extra and starts the presenter, which shows
 * the progress spinner and triggers its loads. It then tints the spinner and section titles, wires
 * click and toggle listeners, and sets the register-popup switch from a stored preference. The
 * presenter later reveals sections through the show* callbacks and hides the spinner. Option taps
 * open the schedule, ticket and introduction screens, the popup switch writes its preference
 * directly, and changes in the embedded PushConfigView go to the presenter for saving.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.binding.WorkingHoursSettingsBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.brasarex.ui.working_hours.wh_introduction.WorkingHoursIntroductionActivity;
import com.valtevel.brasarex.ui.working_hours.wh_settings.wh_schedule.WorkingHoursSettingsScheduleActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import pushconfig.PushConfigListener;
import pushconfig.PushConfigView;

import preferences.AppPreferences;

public class WorkingHoursSettingsActivity extends BaseActivity implements WorkingHoursSettingsView, PushConfigListener {

    private WorkingHoursSettingsBinding binding;
    private WorkingHoursSettingsCallback presenter;
    /**
     * Set from the hide_reminder extra and read only in showPushConfig, where true keeps the push
     * configuration hidden.
     */
    private boolean reminderHidden;

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException error) {
        handleError(error);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        // Application context; the presenter builds its repository from it.
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /*-------------------------
          Class Methods
    =========================*/

    private void updateLoaderAndText() {
        // mutate gives this progress bar its own drawable state, so the colour filter does not
        // spread to other views that share the same drawable.
        Drawable loaderDrawable = binding.pushProgress.getIndeterminateDrawable().mutate();
        loaderDrawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_IN);
        binding.pushProgress.setIndeterminateDrawable(loaderDrawable);

        binding.titleSchedule.setTextColor(CommonUtils.accentColor);
        binding.titleOthers.setTextColor(CommonUtils.accentColor);
        binding.titleNotices.setTextColor(CommonUtils.accentColor);
    }

    private void updateReminderPopup() {
        Drawable loaderDrawable = binding.pushProgress.getIndeterminateDrawable().mutate();
        loaderDrawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_IN);
        binding.pushProgress.setIndeterminateDrawable(loaderDrawable);

        // The stored flag means hide, so the switch shows its inverse: a stored true gives an
        // unchecked, neutral-tinted switch, and false gives a checked, accent-tinted one.
        boolean hideRegisterPopUp = AppPreferences.getBoolean("working_hours_hide_register_popup");
        if (hideRegisterPopUp) {
            binding.enablePopup.setCheckedSilently(false, false);
            CommonUtils.tintSwitch(binding.enablePopup, ContextCompat.getColor(this , R.color.neutral_secondary));
        } else {
            binding.enablePopup.setCheckedSilently(true, false);
            CommonUtils.tintSwitch(binding.enablePopup, CommonUtils.accentColor);
        }
    }

    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(SessionStore.getText("SETTINGS"));

            Drawable backIcon = getResources().getDrawable(2131231384);
            backIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(backIcon);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // Zero elevation removes the action bar's shadow.
            actionBar.setElevation(0);
        }
    }

    /*-------------------------
          Event Handlers
    =========================*/

    private void onScheduleClick(View view) {
        startActivity(new Intent(this, WorkingHoursSettingsScheduleActivity.class));
    }

    private void onReportClick(View view) {
        Intent incidenceIntent = new Intent(this, AddTicketActivity.class);
        incidenceIntent.putExtra("type", 3);
        // The accent colour travels as an extra so the ticket screen is handed the same colour.
        incidenceIntent.putExtra("color", CommonUtils.accentColor);
        startActivity(incidenceIntent);
    }

    private void onIntroClick(View view) {
        Intent intent = new Intent(this, WorkingHoursIntroductionActivity.class);
        // This extra reaches the introduction screen's presenter through its setArguments call.
        intent.putExtra("allow_dismiss", true);
        startActivity(intent);
    }

    private void onReminderToggled(CompoundButton compoundButton, boolean toggled) {
        // Switch on means the popup is wanted, so the stored hide flag is the inverse: on writes
        // false and tints with the accent colour, off writes true and tints neutral. The
        // preference is written immediately, without involving the presenter.
        if (toggled) {
            AppPreferences.setBoolean("working_hours_hide_register_popup", false);
            CommonUtils.tintSwitch(binding.enablePopup, CommonUtils.accentColor);
        } else {
            AppPreferences.setBoolean("working_hours_hide_register_popup", true);
            CommonUtils.tintSwitch(binding.enablePopup, ContextCompat.getColor(getContext(), R.color.neutral_secondary));
        }
    }

    private void setupListeners() {
        // Listeners are attached before updateReminderPopup sets the initial switch state in
        // onCreate.
        binding.enablePopup.setOnCheckedChangeListener(this::onReminderToggled);
        binding.optDefaultSchedule.setOnClickListener(this::onScheduleClick);
        binding.optReport.setOnClickListener(this::onReportClick);
        binding.optHelp.setOnClickListener(this::onIntroClick);
    }

    /*-------------------------
            Callbacks
    =========================*/

    @Override
    public void setProgressVisible(boolean visible) {
        binding.pushProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRegisterReminder() {
        binding.optReminder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPushConfig(NotificationType notificationType) {
        // When the hide_reminder extra was true, the push configuration stays hidden even if the
        // presenter enabled the sound option.
        if (!reminderHidden) {
            binding.optPushConfig.setVisibility(View.VISIBLE);
            // Old views are removed first, so repeated calls leave exactly one PushConfigView.
            binding.optPushConfig.removeAllViews();
            PushConfigView pushConfigView = new PushConfigView(this, notificationType);
            // This activity receives the view's changes through onPushConfigChanged.
            pushConfigView.setOnCheckedChanged(this);
            pushConfigView.load();
            binding.optPushConfig.addView(pushConfigView);
        }
    }

    @Override
    public void showNotificationsSection() {
        binding.layoutNotices.setVisibility(View.VISIBLE);
    }

    @Override
    public void showScheduleSection() {
        binding.layoutSchedule.setVisibility(View.VISIBLE);
        binding.optDefaultSchedule.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOthersSection() {
        binding.layoutOthers.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReportOption() {
        binding.optReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHelpOption() {
        binding.optHelp.setVisibility(View.VISIBLE);
    }

    /**
     * Sound-type events from PushConfigView are ignored on this screen.
     */
    @Override
    public void onSoundTypesChanged(NotificationType notificationType, NotificationType notificationType1, NotificationType notificationType2, NotificationType notificationType3) {}

    @Override
    public void onSoundTypesLoaded(NotificationType notificationType, NotificationType notificationType1, NotificationType notificationType2, NotificationType notificationType3) {}

    @Override
    public void onPushConfigChanged(NotificationType notificationType, boolean toggled, int soundType, String areaID) {
        // Forwards the change unchanged to the presenter, which passes it to the repository's save
        // call.
        presenter.saveNotificationSetting(notificationType, toggled, soundType, areaID);
    }

    /*-------------------------
         MVP Implementation
    =========================*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WorkingHoursSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // getExtras is null when the intent carries no extras, and reminderHidden then stays
        // false.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            reminderHidden = args.getBoolean("hide_reminder");
        }
        presenter = new WorkingHoursSettingsPresenter(this);
        presenter.init();
        updateLoaderAndText();
        setupListeners();
        updateReminderPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar, with its title and tinted icon, is rebuilt on every resume rather than once
        // in onCreate.
        setupToolbar();
    }
}
