/*
 * Data side of the weekly schedule screen: reads and writes the cached working-hours config and
 * sends weekday, timeslot, delete and reset changes, reporting results back to a presenter.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;

import com.valtevel.brasarex.beans.Timeslot;
import com.valtevel.brasarex.beans.WorkingHoursConfig;

import java.util.ArrayList;

interface ScheduleModel {
    void setPresenter(SchedulePresenter presenter);
    WorkingHoursConfig loadConfig();
    void saveConfig(WorkingHoursConfig config);
    void updateWeekday(int day, boolean active);
    void saveTimeslots(ArrayList<Timeslot> timeslots, AlertDialog dialog);
    void deleteTimeslot(int id);
    void requestReset();
}
