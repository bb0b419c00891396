/*
 * Decides when to open the working-hours dialog and opens it on the current BaseActivity, with the
 * activity's helper field holding the dialog last shown. checkAndShowPopup acts only when working
 * hours are enabled, the user is not blocked and the current day is not planned. It then picks a
 * date, respects a recent dismissal and a hide preference, and tests now against each timeslot of
 * that weekday. showDialog and showDialogWithExtra build and show a WorkingHoursDialog only when
 * no helper dialog is showing and the activity is not finishing.
 */
package app.workhours;

import android.app.Activity;
import android.content.Context;

import app.base.BaseActivity;
import workinghours.WorkingHoursNotifier;
import preferences.AppPreferences;

import com.valtevel.brasarex.beans.Timeslot;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Logger;

import java.util.Calendar;
import java.util.Date;

public class WorkingHoursController {
    private ResponseLogin login;
    private Context context;
    private WorkingHoursListener listener;
    private ResponseWorkingHoursStatus workingHoursStatus;
    private String selectedDate;

    public WorkingHoursController(Activity activity, ResponseLogin responseLogin, ResponseWorkingHoursStatus workingHoursStatus, WorkingHoursListener listener) {
        this.context = activity;
        this.login = responseLogin;
        this.workingHoursStatus = workingHoursStatus;
        this.listener = listener;
    }

    /**
     * The context given to the constructor must be a BaseActivity: it is cast here and its helper
     * field is replaced by the new dialog.
     */
    public void showDialog(int source, int action, String workingHourId) {
        BaseActivity baseActivity = (BaseActivity) this.context;
        if ((baseActivity.helper == null || !baseActivity.helper.isDialogShowing()) && !baseActivity.isFinishing() && this.login.getConfig().isWorkingHoursEnabled()) {
            baseActivity.helper = new WorkingHoursDialog((Activity) this.context, this.login, this.workingHoursStatus, this.listener, source, action, workingHourId);
            ((BaseActivity) this.context).helper.show();
        }
    }

    /**
     * Same guards as showDialog; zone is passed on as well.
     */
    public void showDialogWithExtra(int source, int action, String workingHourId, String zone) {
        BaseActivity baseActivity = (BaseActivity) this.context;
        if ((baseActivity.helper == null || !baseActivity.helper.isDialogShowing()) && !baseActivity.isFinishing() && this.login.getConfig().isWorkingHoursEnabled()) {
            baseActivity.helper = new WorkingHoursDialog((Activity) this.context, this.login, this.workingHoursStatus, this.listener, source, action, workingHourId, zone);
            ((BaseActivity) this.context).helper.show();
        }
    }

    public void checkAndShowPopup() {
        if (this.login.getConfig().isWorkingHoursEnabled() && this.workingHoursStatus.isUserNotBlocked() && !this.workingHoursStatus.isCurrentDayPlanned()) {
            // The interval's own day is used only when isDateOutEmpty holds; with no interval, or
            // otherwise, today's date formatted as yyyy-MM-dd is used.
            if (this.workingHoursStatus.getInterval() == null) {
                this.selectedDate = DateUtils.formatLocalized(Calendar.getInstance().getTime(), "yyyy-MM-dd");
            } else if (this.workingHoursStatus.isDateOutEmpty()) {
                this.selectedDate = this.workingHoursStatus.getInterval().getDay();
            } else {
                this.selectedDate = DateUtils.formatLocalized(Calendar.getInstance().getTime(), "yyyy-MM-dd");
            }
            if (new WorkingHoursNotifier(this.context).check(0, 0)) {
                String string = AppPreferences.getString("working_hours_dismiss_date" + this.login.getId());
                long parseLong = 0;
                try {
                    // A missing or non-numeric stored value leaves parseLong at 0, so the elapsed
                    // time is the full current epoch time and the dismissal check does not block.
                    parseLong = Long.parseLong(string);
                } catch (Exception e) {
                    Logger.error("WorkingHoursRegisterController", "parse time", e);
                }
                // skip while the popup was dismissed less than five minutes ago
                if (System.currentTimeMillis() - parseLong <= 300000 || AppPreferences.getBoolean("working_hours_hide_register_popup")) {
                    return;
                }
                int dayOfWeek = DateUtils.dayOfWeek(DateUtils.parseDateWithFormat(this.selectedDate, "yyyy-MM-dd"));
                // The dialog may be requested for several timeslots in one pass; each request goes
                // through showDialog's guard.
                for (Timeslot timeslot : this.workingHoursStatus.getWorkingHoursConfig().getTimeslotsByDay(AppColors.previousValue(dayOfWeek))) {
                    if (this.workingHoursStatus.isDateOutEmpty()) {
                        Date hourOutToCurrentDate = timeslot.hourOutToCurrentDate();
                        // Stored day total plus the seconds elapsed since the interval's init
                        // date, compared below with the day's total duration.
                        long dayTotal = this.workingHoursStatus.getDayTotal() + this.workingHoursStatus.getInterval().getElapsedSecondsFromInitDate(Calendar.getInstance().getTime());
                        // Opens when either 5-minute DateUtils check around the slot's out hour
                        // passes, or when the running total exceeds the day's duration.
                        if (DateUtils.isWithinMinutesOfNow(5, hourOutToCurrentDate) || DateUtils.isWithinMinutesAfter(5, hourOutToCurrentDate) || dayTotal > this.workingHoursStatus.getWorkingHoursConfig().getTotalDayDuration(AppColors.previousValue(dayOfWeek))) {
                            showDialog(1, 0, null);
                        }
                    } else {
                        Date hourInToCurrentDate = timeslot.hourInToCurrentDate();
                        // When isDateOutEmpty is false, only the slot's in hour is tested, with
                        // the same two 5-minute checks.
                        if (DateUtils.isWithinMinutesOfNow(5, hourInToCurrentDate) || DateUtils.isWithinMinutesAfter(5, hourInToCurrentDate)) {
                            showDialog(1, 0, null);
                        }
                    }
                }
            }
        }
    }
}
