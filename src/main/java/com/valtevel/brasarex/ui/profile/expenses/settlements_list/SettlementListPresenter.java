/*
 * Coordinates the settlement list's view, model and adapter. It keeps the type read from the
 * extras, the current filter, the latest list of settlements and an adapter created on first
 * display. start shows the cached list at once, and onSettlementsLoaded later replaces it with
 * server data. A filter set or cleared through the adapter's header or the view's filter result
 * triggers a refresh.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlements_list;

import contract.SettlementListModelContract;
import contract.SettlementListPresenterContract;
import contract.SettlementListViewContract;

import android.os.Bundle;

import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.dto.response.ResponseSettlementList;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.expenses2.ListItem;

import app.expenses.filter.ExpenseFilter;

import java.util.ArrayList;

class SettlementListPresenter implements SettlementListPresenterContract {

    private final SettlementListViewContract view;
    private final SettlementListModelContract model;

    private SettlementListAdapter adapter;

    private int type;

    private ArrayList settlements;

    private ExpenseFilter filter;

    /**
     * These callbacks reach this presenter only through the adapter, so the adapter already exists
     * when a filter is cleared.
     */
    SettlementListAdapter.AdapterListener adapterListener = new SettlementListAdapter.AdapterListener() {
        @Override
        public void onSettlementSelected(Settlement settlement) {
            view.openDetail(settlement.getId());
        }

        @Override
        public void onFilterCleared() {
            filter = null;
            adapter.setFilter(filter);
            refresh();
        }

        @Override
        public void onFilterRequested(ExpenseFilter f) {
            view.openFilter(f);
        }
    };

    public SettlementListPresenter(SettlementListViewContract view) {
        this.view = view;

        // The model is built with the view's context and linked back to this presenter, so the
        // model can report loading, results and errors here.
        this.model = new SettlementListModel(view.getContext());

        model.setPresenter(this);
    }

    @Override
    public void showLoading(String message) {
        view.showLoading(message);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A bundle without "type" yields -1, which start treats as nothing to show.
            type = savedInstanceState.getInt("type", -1);
        }
    }

    @Override
    public void start() {
        if (type != -1) {
            view.setupRecyclerView();
            view.hideProgress();
            view.setupSwipeRefresh();

            // This holds only the cached list; fresh data arrives later through
            // onSettlementsLoaded.
            settlements = model.fetchSettlements(type, filter).getSettlements();

            updateView();
        }
    }

    @Override
    public void refresh() {
        // The returned cached list is ignored, and any change comes back through the model's
        // callback.
        model.fetchSettlements(type, filter);
    }

    @Override
    public void applyFilter(ExpenseFilter filter) {
        this.filter = filter;
        // The header is updated at once, before the filtered results arrive.
        adapter.setFilter(filter);
        refresh();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public String getTitle() {
        // Type 0 selects the approved title, and any other value selects the review title.
        if (type == 0) {
            return SessionStore.getText("MY_APPROVED_SETTLEMENTS");
        } else {
            return SessionStore.getText("SETTLEMENTS_TO_REVIEW");
        }
    }

    @Override
    public String getEmptyMessage() {
        if (type == 0) {
            return SessionStore.getText("EMPTY_APROVED_SETTLEMENT");
        } else {
            return SessionStore.getText("EMPTY_SETTLEMENT_REVIEW");
        }
    }

    @Override
    public void onSettlementsLoaded(ResponseSettlementList response) {
        settlements = response.getSettlements();
        updateView();
    }

    private void updateView() {
        // An empty result with a filter still shows the list, so the header stays available to
        // change or clear the filter. For example, a filter with zero matches yields items holding
        // only the header.
        if (settlements.isEmpty() && filter == null) {
            view.showEmptyState();
        } else {
            ArrayList items = buildItems();
            // The adapter is created once and only gets new data afterwards.
            if (adapter == null) {
                adapter = new SettlementListAdapter(items, adapterListener);
                view.setAdapter(adapter);
            } else {
                adapter.setData(items);
            }

            view.showList();
        }
    }

    // Type 1 is the filter header row, type 2 a settlement row
    private ArrayList buildItems() {
        ArrayList items = new ArrayList();
        // The header always sits at position 0, so settlement n appears at position n + 1.
        items.add(new ListItem(1, null));

        for (Settlement settlement : (ArrayList<Settlement>) settlements) {
            items.add(new ListItem(2, settlement));
        }

        return items;
    }

}
