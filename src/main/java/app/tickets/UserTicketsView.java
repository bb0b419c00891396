/*
 * Declares the callbacks a user ticket screen offers its presenter. These cover loading and
 * refresh indicators, messages, errors, own and managed ticket responses, ticket selection and
 * updates, paging and filter state, and showing lists, details and calendar events. TicketsAdapter
 * calls showCalendarEvents with the request entries of a tapped calendar cell and that cell's day
 * and month.
 */
package app.tickets;

import android.view.View;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.response.ResponseManagedTickets;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseUserTickets;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

interface UserTicketsView {
    void startLoading(String message, boolean cancelable);

    void finishLoading();

    void showMessage(String message);

    void showRefresh();

    void onUserTicketsLoaded(ResponseUserTickets response);

    void onManagedTicketsLoaded(ResponseManagedTickets response);

    void errorService(HappyException error);

    void onViewClicked(View view);

    void onTicketSelected(ResponseTicketItem ticket);

    void onTicketsCleared();

    void onTicketUpdated(ResponseTicketItem ticket);

    int getPageIndex();

    ArrayList getTicketList();

    TypeTicket getTypeTicket();

    void showTickets(ArrayList items);

    void onFiltersChanged(ArrayList answers);

    void showCalendarEvents(ArrayList<CalendarDay> calendarDay, int day, int month);

    void showTicketDetail(ResponseTicketItem ticket, long ticketId, String status, String statusMsg);

}
