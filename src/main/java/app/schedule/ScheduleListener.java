package app.schedule;

import android.view.View;

import com.valtevel.brasarex.beans.Timeslot;

import ec0.TimeslotDialogListener;

/**
 * What the weekly schedule's day and timeslot rows report: a day switched on or off, a timeslot to
 * add to a day, a timeslot's options asked for; and the timeslots saved from the dialog.
 */
public interface ScheduleListener extends TimeslotDialogListener {
    void onWeekdayChecked(int day, boolean active);

    void onAddTimeslot(int weekday);

    void onTimeslotOptions(View v, Timeslot timeslot, int weekday);
}
