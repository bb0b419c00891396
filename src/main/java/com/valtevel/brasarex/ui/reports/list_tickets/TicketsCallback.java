/*
 * Events the interactor reports back to its listener: loading start and end, loaded ticket types
 * and service errors, plus the remote-fetch flag.
 */
package com.valtevel.brasarex.ui.reports.list_tickets;

import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface TicketsCallback {

  void startLoading(String message, boolean modal);

  boolean needsRemoteFetch();

  void errorService(HappyException ex);

  void finishLoading();

  void onTicketsLoaded(ResponseTicketTypes response);
}
