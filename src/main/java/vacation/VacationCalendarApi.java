/*
 * Declares the calendar data operations behind a VacationCalendarView attached through setView:
 * ticket-type info, user data and a calendar fetch by tab position and cache name.
 */
package vacation;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;

public interface VacationCalendarApi {
    void setView(VacationCalendarView view);
    ResponseTicketTypes getVacationsInfo();
    ResponseLogin getUserData();
    ResponseVacationsCalendar fetchVacationsCalendar(int tabPosition, String cacheName, boolean automatically);
}
