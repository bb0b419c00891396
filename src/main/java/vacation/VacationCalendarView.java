/*
 * Declares what a calendar screen must offer: loading start and finish, error and empty states,
 * settings, calendar data, a day's entries and the selected date.
 */
package vacation;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface VacationCalendarView {
    void showCalendarSettings(ResponseTicketTypes responseTicketType);

    void clearSelection();

    void showMessage(String message);

    void showEmptyState();

    void errorService(HappyException exception);

    ResponseVacationsCalendar getVacationsCalendar();

    void finishLoading();

    String getSelectedDate();

    void showVacationsCalendar(ResponseVacationsCalendar response);

    void clearCalendar();

    void selectMonth(int position);

    void startLoading(String cacheName, boolean useCache);

    /**
     * Takes the same list type that VacationDayIndex.getDays returns, together with a day and a
     * month.
     */
    void showDayEvents(ArrayList<CalendarDay> days, int day, int month);
}
