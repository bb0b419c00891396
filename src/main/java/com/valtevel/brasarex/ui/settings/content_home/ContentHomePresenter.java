/*
 * Connects the content-home view to its interactor. The constructor registers itself as listener,
 * shows whatever loadGroups returns at once, and onGroupsLoaded later replaces those rows with the
 * fresh list. Toggles go straight to the interactor, while messages, errors and the end of loading
 * pass to the view unchanged.
 */
package com.valtevel.brasarex.ui.settings.content_home;

import com.valtevel.brasarex.beans.GroupContentHome;
import com.valtevel.brasarex.dto.response.ResponseItemList;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class ContentHomePresenter implements ChangeStatusListener {

  private final ContentHomeView view;
  private final ContentHomeInteractor interactor;
  private ResponseItemList groupsResponse;

  public ContentHomePresenter(ContentHomeView view) {
    this.view = view;
    this.interactor = new ContentHomeInteractorImpl(view.getContext());
    // Must come before loadGroups so the loading message and the request callbacks reach this
    // presenter.
    this.interactor.setListener(this);
    ResponseItemList response = this.interactor.loadGroups();
    groupsResponse = response;
    showGroups(response.getItems());
  }

  @SuppressWarnings("unchecked")
  private void showGroups(ArrayList data) {
    // Clears first so a fresh list replaces the cached rows instead of being appended to them.
    view.clearGroups();
    for (GroupContentHome group : (ArrayList<GroupContentHome>)data) {
      view.addGroup(group);
    }
  }

  @Override
  public void onGroupsLoaded(ResponseItemList response) {
    groupsResponse = response;
    showGroups(response.getItems());
  }
  @Override
  public void showMessage(String message) {
    this.view.showMessage(message);
  }

  public void onGroupToggled(GroupContentHome group, boolean value) {
    this.interactor.updateGroup(group, value);
  }

  @Override
  public void errorService(HappyException e) {
    this.view.errorService(e);
  }

  @Override
  public void finishLoading() {
    this.view.finishLoading();
  }
}
