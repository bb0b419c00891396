/*
 * Connects the schedule screen to its data side. On creation it reads the cached config, titles
 * the toolbar with the total weekly duration and builds one day row per weekday. Those rows and
 * the timeslot dialogs call back into it as a ScheduleListener. User actions go to
 * ScheduleRepository, which sends a request and later calls onConfigUpdated or onWeekdayUpdated
 * with the server's config. Those methods replace the held config, cache it, refresh the title and
 * reset visibility, and rebuild every row.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.schedule.ScheduleListener;
import app.popup.OptionRequest;
import app.popup2.PopupOptionType;

import com.valtevel.brasarex.beans.Timeslot;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import fc0.TimeslotDialog;
import app.schedule2.DayScheduleView;

class SchedulePresenterImpl implements SchedulePresenter, ScheduleListener {

    private final ScheduleView view;
    private final ScheduleModel model;
    /**
     * Current schedule, replaced on each successful server response and read when rows are built
     * and timeslots are merged.
     */
    private WorkingHoursConfig config;

    public SchedulePresenterImpl(ScheduleView view, Intent intent) {
        this.view = view;
        this.model = new ScheduleRepository(this.view.getContext());
        // The repository must know this presenter before any request, because its callbacks and
        // loading calls do nothing while its presenter is null.
        this.model.setPresenter(this);
        this.config = this.model.loadConfig();
        this.view.setupToolbar(SessionStore.getText("USUAL_SCHEDULE") + " (" + AppColors.formatDuration(config.getTotalWeekDuration()) + ")");

        refreshDays();
    }

    private void refreshDays() {
        // Clearing first keeps rebuilds from stacking rows; it also removes the notes view that
        // showAdditionalInfo adds to this same container, which is re-added below.
        this.view.getDaysContainer().removeAllViews();

        // Days are numbered 1 to 7, and each row gets the shared config and this presenter as its
        // listener.
        for (int i = 1; i <= 7; i++) {
            DayScheduleView dayScheduleView = new DayScheduleView(view.getActivity(), this.config, i, this);
            this.view.getDaysContainer().addView(dayScheduleView);
        }

        if(!TextUtils.isEmpty(this.config.getAdditionalInfo())) {
            this.view.showAdditionalInfo(this.config.getAdditionalInfo());
        }
    }

    @Override
    public void startLoading(String message, boolean isCancelable) {
        this.view.startLoading(message);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void onConfigUpdated(WorkingHoursConfig config) {
        this.config = config;
        this.model.saveConfig(config);

        this.view.setResetVisible(this.isResetAvailable());

        this.view.setupToolbar(SessionStore.getText("USUAL_SCHEDULE") + " (" + AppColors.formatDuration(config.getTotalWeekDuration()) + ")");

        refreshDays();
    }

    @Override
    public void onWeekdayUpdated(WorkingHoursConfig config, int weeday, boolean checked) {
        this.config = config;
        this.model.saveConfig(config);

        this.view.setResetVisible(this.isResetAvailable());

        this.view.setupToolbar(SessionStore.getText("USUAL_SCHEDULE") + " (" + AppColors.formatDuration(config.getTotalWeekDuration()) + ")");

        // Switching a day on when it has no timeslots yet opens an empty timeslot dialog, so the
        // user can add one right away.
        if(checked) {
            ArrayList<Timeslot> timeslots = this.config.getTimeslotsByDay(AppColors.previousValue(AppColors.nextCyclicValue(weeday)));
            if (timeslots.size() == 0) {
                new TimeslotDialog(this.view.getActivity(), weeday, null, this).show();
            }
        }

        refreshDays();
    }

    @Override
    public void onTimeslotOptions(View v, Timeslot timeslot, int weekday) {
        ArrayList<OptionRequest> options = new ArrayList<>();

        // Both options capture the tapped timeslot: edit reopens the dialog prefilled with it, and
        // delete asks for confirmation first.
        options.add(new OptionRequest(PopupOptionType.OPTION_EDIT, null, (params) -> onEditOption(timeslot, weekday, params)));
        options.add(new OptionRequest(PopupOptionType.OPTION_DELETE, null, (params) -> onDeleteOption(timeslot, params)));

        view.showOptions(v, options);
    }

    private void onEditOption(Timeslot timeslot, int weekday, Bundle bundle) {
        showTimeslotDialog(timeslot, weekday);
    }

    private void onDeleteOption(Timeslot timeslot, Bundle bundle) {
        confirmDelete(timeslot.getId());
    }

    @Override
    public void onWeekdayChecked(int day, boolean active) {
        // The change is only sent here; the rows are rebuilt once onWeekdayUpdated receives the
        // server's config.
        model.updateWeekday(day, active);
    }

    @Override
    public void onAddTimeslot(int weekday) {
        new TimeslotDialog(this.view.getActivity(), weekday, null, this).show();
    }

    // Sends the new timeslots together with the stored ones of the same weekdays, leaving out the one being edited
    @Override
    public void onSaveTimeslots(ArrayList timeslots, Timeslot currentTimeslot, AlertDialog alertDialog) {
        ArrayList<Timeslot> fullTimeslots = new ArrayList<>();

        // Example: one new Monday slot with two Monday slots already stored yields a list of three
        // entries.
        for(Timeslot timeslot : (ArrayList<Timeslot>) timeslots) {
            fullTimeslots.add(timeslot);
            ArrayList<Timeslot> userTimeslots = new ArrayList<>();
            userTimeslots = this.config.getTimeslotsByDay(timeslot.getWeekday());

            if(userTimeslots.size() > 0) {
                fullTimeslots.addAll(userTimeslots);
            }
        }

        // Looping over this copy lets matching entries be removed from fullTimeslots without
        // disturbing the iteration.
        ArrayList<Timeslot> fullTimeList = new ArrayList<>();
        fullTimeList.addAll(fullTimeslots);

        // When editing, the stored version is dropped so the edited slot replaces it rather than
        // being sent twice; a null currentTimeslot means a new slot.
        if(currentTimeslot != null) {
            for (Timeslot timeslot: fullTimeList) {
                if(timeslot.getId() == currentTimeslot.getId()) {
                    fullTimeslots.remove(timeslot);
                }
            }
        }

        model.saveTimeslots(fullTimeslots, alertDialog);
    }

    private void confirmDelete(int id) {
        // Nothing is deleted unless the user accepts; the model then sends the request and the
        // screen refreshes through onConfigUpdated.
        DialogHelper.showConfirmWithCancel((BaseActivity)this.view.getActivity(), SessionStore.getText("DELETE"), SessionStore.getText("DELETE_TIMESLOT"), SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                model.deleteTimeslot(id);
            }
        });
    }

    private void showTimeslotDialog(Timeslot timeslot, int weekday) {
        new TimeslotDialog(this.view.getActivity(), weekday, timeslot, this).show();
    }

    // The reset option is offered only for a modified schedule of type 1
    @Override
    public boolean isResetAvailable() {
        return this.config.getTimeslotModified() == 1 && this.config.getType() == 1;
    }

    @Override
    public void resetSchedule() {
        model.requestReset();
    }

}
