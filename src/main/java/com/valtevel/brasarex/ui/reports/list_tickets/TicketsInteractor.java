/*
 * Loads the logged-in user's ticket types. It first parses the cached JSON and returns it
 * synchronously, then requests fresh data from the server. The server answer arrives in
 * onRecordLoaded or failureCall, and each reports to the listener set through setListener and then
 * ends the loading state. Both the cache key and the URL use -1 and the user's id or session. The
 * cached text and user id travel in the request extras, so the callback can compare against them
 * and write back.
 */
package com.valtevel.brasarex.ui.reports.list_tickets;

import android.content.Context;
import android.os.Bundle;

import app.ticket.TicketRecordRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;

class TicketsInteractor implements TicketsRepository, TicketRecordRequest.TicketRecordCallback {

  private final DbHelper cache;
  private final Context context;
  private TicketsCallback listener;

  public TicketsInteractor(Context context) {
    this.context = context;
    this.cache = DbHelper.getInstance(context);
  }

  @Override
  public void setListener(TicketsCallback listener) {
    this.listener = listener;

  }

  @Override
  public ResponseTicketTypes loadTicketTypes() {
    // When there is no logged-in user or the cache fails to parse, the result stays an empty
    // response; no request is made without a user.
    ResponseTicketTypes responseTabs = new ResponseTicketTypes();
    ResponseLogin user = getLoginUser();
    if (user != null) {
      String cacheResults = cache.getValue(CacheKeys.typeTicketsKey(-1,
          user.getId()));

      try {
        responseTabs = JsonResponseParser.parseTypeTickets(cacheResults);
      } catch (HappyException ex) {
        Logger.error("TabsTicketsInteractor", "json parse", ex);
      }

      String url = UrlBuilder.getTicketTypesUrl(user.getSessionId(),
          -1,
          ContextUtils.getAppVersionCode(context),
          ContextUtils.getAppLanguage(context));

      // The loading indicator is shown only when the cache gave no ticket types, so cached data
      // appears without a spinner.
      if (listener != null && responseTabs.getTicketTypes().isEmpty()) {
        listener.startLoading(SessionStore.getText("LOADING"), false);
      }

      // Carries the cached text and user id to onRecordLoaded for the comparison and the cache
      // write.
      Bundle extras = new Bundle();
      extras.putString("cache", cacheResults);
      extras.putString("user_id", user.getId());

      TicketRecordRequest.loadTicketRecord(url, extras, this);
    }

    return responseTabs;
  }

  @Override
  public void onRecordLoaded(ResponseTicketTypes response, Bundle extras, String responseString) {
    if (listener != null) {

      // Writes to the cache only when the server text differs from what was cached; an identical
      // body skips the write.
      if (!responseString.equals(extras.getString("cache"))) {
        cache.putValue(CacheKeys.typeTicketsKey(-1,
            extras.getString("user_id")), responseString);
      }

      listener.onTicketsLoaded(response);

      listener.finishLoading();
    }
  }

  public ResponseLogin getLoginUser() {
    return ResponseLogin.getInstance(context);
  }

  @Override
  public void failureCall(HappyException ex) {
    // Results and errors are dropped silently when no listener is set.
    if (listener != null) {
      listener.errorService(ex);
      listener.finishLoading();
    }
  }
}
