package com.valtevel.brasarex.ui.reports.list_tickets;

import com.valtevel.brasarex.dto.response.ResponseTicketTypes;

/**
 * The ticket types source of TicketsPresenter: cached types at once, fresh ones later through the
 * listener.
 */
interface TicketsRepository {
  void setListener(TicketsCallback listener);

  ResponseTicketTypes loadTicketTypes();
}
