/*
 * Splits tickets into pending and completed groups and flattens them into one display list of
 * TicketListItem rows. Each group is led by a header row, added only when the group has tickets.
 * View type 1 marks a header and 2 a ticket row. hasCalendarEntries and buildCalendarDays scan the
 * ticket rows of that list.
 */
package app.tickets;

import android.text.TextUtils;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Collections;

public class TicketSections {

    private ArrayList<Ticket> pendingTickets;
    private ArrayList<Ticket> completedTickets;
    private boolean pendingHeaderAdded = false;
    private boolean completedHeaderAdded = false;
    private final ArrayList extraItems = new ArrayList();
    private ArrayList items;

    public TicketSections(ArrayList<Ticket> tickets) {
        pendingTickets = new ArrayList<>();
        completedTickets = new ArrayList<>();
        items = new ArrayList();
        // Pending rows always come before completed ones, and each group keeps input order.
        splitByStatus(tickets);
        for (int i = 0; i < pendingTickets.size(); i++) {
            if (!pendingHeaderAdded) {
                // Header text comes from SessionStore.getText with a fixed key; header rows carry
                // a null ticket.
                items.add(new TicketListItem(SessionStore.getText("PENDING"), null, 1));
                pendingHeaderAdded = true;
            }
            items.add(new TicketListItem("", pendingTickets.get(i), 2));
        }
        for (int i = 0; i < completedTickets.size(); i++) {
            if (!completedHeaderAdded) {
                items.add(new TicketListItem(SessionStore.getText("COMPLETED"), null, 1));
                completedHeaderAdded = true;
            }
            items.add(new TicketListItem("", completedTickets.get(i), 2));
        }
    }

    private void splitByStatus(ArrayList<Ticket> itemList) {
        for (int i = 0; i < itemList.size(); i++) {
            Ticket ticket = itemList.get(i);
            // Only status ids 3, 4 and 15 count as completed; every other id, including unknown
            // ones, is pending.
            if (ticket.getIdStatus() == 3
                    || ticket.getIdStatus() == 4
                    || ticket.getIdStatus() == 15) {
                completedTickets.add(ticket);
            } else {
                pendingTickets.add(ticket);
            }
        }
    }

    /**
     * True once one ticket row has calendar start, end and color all non-empty; the loop condition
     * stops scanning at that point. The view type check skips header rows, so their null ticket is
     * never read.
     */
    public boolean hasCalendarEntries() {
        boolean hasEntries = false;
        for (int i = 0; i < items.size() && !hasEntries; i++) {
            TicketListItem item = (TicketListItem) items.get(i);
            if (item.getViewType() == 2
                    && !TextUtils.isEmpty(item.getTicket().getCalendarStartDate())
                    && !TextUtils.isEmpty(item.getTicket().getCalendarEndDate())
                    && !TextUtils.isEmpty(item.getTicket().getCalendarColor())

            ) {
                hasEntries = true;
            }

        }
        return hasEntries;
    }

    /**
     * Makes one CalendarDay per ticket row, even when its calendar dates are empty, and marks each
     * as a request. The result is sorted by CalendarDay's own ordering.
     */
    public ArrayList<CalendarDay> buildCalendarDays() {
        ArrayList<CalendarDay> dayList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            TicketListItem item = (TicketListItem) items.get(i);
            if (item.getViewType() == 2) {
                CalendarDay calDay = new CalendarDay();
                calDay.setDate(item.getTicket().getCreatedAt());
                calDay.setStartDate(item.getTicket().getCalendarStartDate());
                calDay.setEndDate(item.getTicket().getCalendarEndDate());
                calDay.setColor(item.getTicket().getCalendarColor());
                calDay.setInfo(item.getTicket().getCategoryName());
                calDay.setObject(item.getTicket());
                calDay.setRequest(true);
                dayList.add(calDay);
            }
        }
        Collections.sort(dayList);
        return dayList;
    }

    /**
     * Returns the live list of header and ticket rows, not a copy.
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * One display row: headers have a title and no ticket, ticket rows an empty title.
     */
    class TicketListItem {
        String title;
        Ticket ticket;
        int viewType;

        public TicketListItem(String title, Ticket ticket, int viewType) {
            this.title = title;
            this.ticket = ticket;
            this.viewType = viewType;
        }

        public Ticket getTicket() {
            return ticket;
        }

        public String getTitle() {
            return title;
        }

        public int getViewType() {
            return viewType;
        }
    }
}
