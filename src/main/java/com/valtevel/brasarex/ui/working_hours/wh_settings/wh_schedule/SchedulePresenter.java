/*
 * Callbacks the data side uses to drive the schedule screen: loading state, errors and a new
 * config after each change, plus the reset availability check and the reset request.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings.wh_schedule;

import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface SchedulePresenter {
    void startLoading(String message, boolean isCancelable);
    void finishLoading();
    void errorService(HappyException error);
    void onConfigUpdated(WorkingHoursConfig config);
    void onWeekdayUpdated(WorkingHoursConfig config, int weekday, boolean active);
    boolean isResetAvailable();

    void resetSchedule();
}
