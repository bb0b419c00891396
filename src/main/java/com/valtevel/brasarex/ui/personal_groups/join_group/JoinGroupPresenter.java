/*
 * Holds the join screen's search text, page size, last response and adapter. Paging works by
 * doubling the page size and re-fetching the list from its start with the same filter, so each
 * response replaces the whole list. The constructor connects the data source to this presenter
 * before it starts the first load, with an empty filter and a page size of 50.
 */
package com.valtevel.brasarex.ui.personal_groups.join_group;

import android.view.View;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import area.AreaAdapter;
import app.contracts.AreaView;
import app.contracts.LoginView;
import app.contracts.PersonalGroupsView;

class JoinGroupPresenter implements PersonalGroupsView {

    private final AreaView view;
    private final LoginView model;
    private final ResponseLogin userData;

    private ResponsePersonalGroups groups;
    private int pageSize;
    private String searchText;
    private AreaAdapter adapter;
    private CompanyArea selectedGroup;

    public JoinGroupPresenter(AreaView view) {
        // Starts at 50 and doubles on each loadMore: 50, then 100, then 200.
        this.pageSize = 50;
        this.view = view;
        this.model = new JoinGroupDataSource(view.getContext());
        this.model.setPresenter(this);
        this.searchText = "";
        this.userData = this.model.getUserData();
        this.model.showLoading(this.searchText, this.pageSize, true);
    }

    /*
    * Public methods
     */

    @Override
    public void loadMore(boolean fullLoad) {
        this.pageSize *= 2;
        this.model.showLoading(this.searchText, this.pageSize, fullLoad);
    }

    @Override
    public boolean isLoading() {
        // groups is set only by showPersonalGroups, so this needs a response first. It is true
        // when the page came back full, which means more may exist: 50 of 50 gives true, while 37
        // of 50 gives false.
        return this.groups.getGroups().size() >= this.pageSize;
    }

    @Override
    public void showEmptyState() {
        // Called by the data source after a successful join; selectedGroup was set earlier by
        // confirmJoin.
        this.view.showAreaDetail(this.selectedGroup);
    }

    @Override
    public void showTitle(String text) {
        this.searchText = text;
        // A new search starts paging again at 50.
        this.pageSize = 50;
        this.model.showLoading(text, 50, true);
    }

    @Override
    public void showPersonalGroups(ResponsePersonalGroups responsePersonalGroups) {
        this.groups = responsePersonalGroups;

        this.showGroups();
        // Re-opens the screen's scroll paging after each response.
        this.view.setEmptyState(true);
        if (this.adapter != null) {
            this.adapter.setLoading(false);
        }
    }

    @Override
    public void confirmJoin(CompanyArea area) {
        this.selectedGroup = area;
        this.model.joinGroup(area.getId());
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean fullscreen) {
        this.view.showMessage(message);
    }

    @Override
    public void errorService(HappyException exception) {
        this.view.errorService(exception);
    }

    /*
     * Private methods
     */

    private void updateLoadMoreListener() {
        // The footer loads more, with the dialog, only while the last page was full; otherwise its
        // click listener is removed.
        if (this.isLoading()) {
            this.adapter.setFooterClickListener(this::onLoadMoreClicked);
        } else {
            this.adapter.setFooterClickListener(null);
        }
    }

    private void onLoadMoreClicked(View view) {
        this.loadMore(true);
    }

    private void onGroupClicked(View header) {
        // The group is read from the clicked view's tag.
        CompanyArea clickedGroup = (CompanyArea) header.getTag();
        this.view.showSelectedArea(clickedGroup);
    }

    private void showGroups() {
        // The adapter is created once and handed to the view; later responses only replace its
        // items.
        if (this.adapter == null) {
            this.adapter = new AreaAdapter(this.view.getContext(), this.userData, this.groups.getGroups(), true, this::onGroupClicked, null);
            this.view.showAreaList(this.adapter);
        } else {
            this.adapter.setAreas(this.groups.getGroups());
        }
        this.updateLoadMoreListener();
        // An empty result shows the empty message, and any other result hides it.
        if (this.groups.getGroups().size() > 0) {
            this.view.setRefreshing(false);
        } else {
            this.view.setRefreshing(true);
        }
    }
}
