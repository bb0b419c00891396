/*
 * Extends BaseView with the callbacks of a vacations screen: no-data and error states, refresh and
 * loading control, the selected tab position, and the lists and events for a chosen day.
 */
package vacation;

import app.base.BaseView;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface VacationsScreenView extends BaseView {
    void showNoData();

    void showResult(Object result);

    void hideRequests();

    void showCalendarData(ResponseVacationsCalendar vacationsCalendar);

    void refreshList();

    /**
     * days and employees are raw ArrayLists, so their element types are not checked at compile
     * time.
     */
    void showDayLists(boolean withVacationData, ArrayList days, ArrayList employees);

    void showTitle(String title);

    void showError(String message);

    void errorService(HappyException exception);

    void setRefreshing(boolean value);

    void hideLoading();

    int getSelectedTabPosition();

    void showDayEvents(ArrayList<CalendarDay> days, int day, int month);

    void showLoadingMessage(String message);
}
