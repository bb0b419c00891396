/*
 * Declares what a tabbed ticket screen must offer its logic. This covers showing results or an
 * empty state, filter and tab selection, and loading and refresh indicators. It also covers
 * errors, dialogs and messages, opening a ticket, showing separate lists of one's own and others'
 * tickets, and listing calendar events for a chosen day.
 */
package app.tickets;

import app.base.BaseView;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

interface TabsTicketsView extends BaseView {
    void showResult(Object type);

    void setEmptyState(boolean empty);

    void setFilterIndex(int selectedFilterIdx);

    void clearFilters();

    void errorService(HappyException error);

    void setTabPosition(int position);

    TabsTicketsActivity getTabsActivity();

    void showLoadingDialog(boolean cancel);

    void hideLoading();

    void setRefreshing(boolean cancel);

    void refreshList();

    void showEmptyList();

    void openTicket(Ticket ticket);

    void showBothLists(ArrayList<Ticket> mine, ArrayList<Ticket> others);

    void showCalendarEvents(ArrayList<CalendarDay> calendarDay, int day, int month);

    void showDialog(String title, String message);

    void showMessage(String message);
}
