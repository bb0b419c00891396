/*
 * Screen contract the calendar logic drives. It receives the list adapter, item count, data with
 * categories, and title. It also handles toolbar color, loading and service errors, opening a
 * ticket's detail, and showing an add-ticket menu built from ticket types.
 */
package app.calendar;

import com.melnenix.library.fabmenu.model.ActionItem;

import com.valtevel.brasarex.beans.TypeTicket;

import app.base.BaseView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CalendarView extends BaseView {

    void setAdapter(CalendarAdapter adapter);

    void showCount(int size);

    void showData(ArrayList calendarDays, ArrayList categories);

    void showTitle(String title);

    void errorService(HappyException exception);

    void openTicketDetail(String guid);

    void setupToolbar(int toolbarColor);

    void showLoading(String message);


    void showAddTicketMenu(ArrayList<TypeTicket> ticketTypes, ArrayList<ActionItem> menuItems);
}
