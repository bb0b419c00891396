/*
 * View side of the ticket code screen: layout preparation, colour, and drawing the ticket with its
 * payload.
 */
package ticket;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Ticket;

public interface TicketCodeView extends BaseView {
    void prepareView();

    void showTicketCode(Ticket ticket, String incidenceMd5);

    void setColor(int color);

}
