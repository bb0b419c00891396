/*
 * Declares the ticket screen's presenter. It is bound to a UserTicketsView through attachView,
 * then requests own or managed tickets with filters and sort, updates ticket state, sends
 * messages, and maps a priority to a color and title.
 */
package app.tickets;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

interface TicketsPresenter {

    void attachView(UserTicketsView view);

    void requestTickets(String startDate, int pageIndex, int pageSize, ArrayList filters, String sort);

    void requestManagedTickets(ArrayList filters, int userId, String sort, int pagerIndex);

    void updateTicket(String classId, long objectId, String newState);

    ResponseLogin getUserData();

    void setTickets(ArrayList list);

    String getTicketColor(String priority);

    String getTicketTitle(String priority);

    void sendMessage(String ticketId, String msg);

}
