/*
 * Works out which ticket type to show and turns its permissions into tabs on the view. If the
 * intent carries the type, the tabs are built at once. Otherwise remoteFetchNeeded is set, the
 * cached list from the interactor is searched by the intent identifier, and tabs are built if a
 * match is found. In both cases the server answer later reaches onTicketsLoaded, which looks up
 * the type again and either rebuilds the title and tabs or shows an error state.
 */
package com.valtevel.brasarex.ui.reports.list_tickets;

import android.content.Intent;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class TicketsPresenter implements TicketsCallback {

  private final TicketsView view;
  private final TicketsRepository interactor;
  /**
   * The current ticket type; it stays null until it is read from the intent or found by
   * identifier.
   */
  private TypeTicket TypeTicket;
  private String identifier;
  private ResponseTicketTypes response;
  private int color;
  private boolean remoteFetchNeeded;

  public TicketsPresenter(TicketsView view, Intent intent) {
    identifier = "";
    remoteFetchNeeded = false;

    this.view = view;
    interactor = new TicketsInteractor(view.getContext());
    interactor.setListener(this);

    readIntent(intent);

    // Set before any title or tab call, so those use the intent's color.
    view.setAccentColor(color);

    if (TypeTicket != null) {

      // When the type comes in the intent, its category id replaces the intent identifier for
      // later lookups.
      identifier = String.valueOf(TypeTicket.getIdTicketCategory());
      view.setToolbarTitle(TypeTicket.getName());

      buildTabs();

      view.setupTabs(TypeTicket);
    } else {
      remoteFetchNeeded = true;
      loadCachedTicketType();

      if (TypeTicket != null) {
        buildTabs();

        view.setupTabs(TypeTicket);

        view.setToolbarTitle(TypeTicket.getName());
      }
    }
  }

  /**
   * Each tab is added when either its category flag or its own flag equals 1, and pos keeps the
   * indexes contiguous. For example, a type that can only manage gets one tab, id 1002, at index
   * 0.
   */
  private void buildTabs() {
    view.clearTabs();

    int pos = 0;

    if (TypeTicket != null && (TypeTicket.getCategoryCanCreate() == 1
        || TypeTicket.getCanCreate() == 1)) {

      int id = 1001;

      view.addTab(pos, SessionStore.getText("MY_REQUESTS"), id);
      pos++;
    }

    if (TypeTicket != null && (TypeTicket.getCategoryCanManage() == 1
        || TypeTicket.getCanManage() == 1)) {

      int id = 1002;

      view.addTab(pos, SessionStore.getText("MY_MANAGEMENTS"), id);
    }

    view.adjustTabWidths();
  }

  private void loadCachedTicketType() {
    response = interactor.loadTicketTypes();

    // The identifier is parsed as an int only when the cached list is non-empty.
    if (response.getTicketTypes().size() > 0) {
      TypeTicket = response.getTicketTypeById(Integer.parseInt(identifier));
    }
  }

  private void readIntent(Intent intent) {
    color = intent
        .getIntExtra("color", view.getContext().getResources().getColor(R.color.profile_incidence_p));
    TypeTicket = (TypeTicket) intent.getSerializableExtra("type_ticket");
    identifier = intent.getStringExtra("identifier");
  }

  @Override
  public boolean needsRemoteFetch() {
    return remoteFetchNeeded;
  }

  @Override
  public void errorService(HappyException ex) {
    view.errorService(ex);
  }

  @Override
  public void finishLoading() {
    view.finishLoading();
  }

  @Override
  public void onTicketsLoaded(ResponseTicketTypes response) {
    this.response = response;

    TypeTicket = response.getTicketTypeById(Integer.parseInt(identifier));

    // When the server list lacks the identifier, the screen gets an unavailable title and the
    // error view instead of tabs.
    if (TypeTicket != null) {
      view.setToolbarTitle(TypeTicket.getName());

      buildTabs();

      view.setupTabs(TypeTicket);
    } else {
      view.setToolbarTitle(SessionStore.getText("TICKET_NOT_AVAILABLE_TITLE"));

      view.showErrorState();
    }
  }

  @Override
  public void startLoading(String message, boolean modal) {
    // The modal flag is ignored; loading always goes through showLoading.
    view.showLoading(message);
  }
}
