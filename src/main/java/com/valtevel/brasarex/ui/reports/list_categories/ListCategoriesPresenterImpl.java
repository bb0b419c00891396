/*
 * Connects the category screen to its interactor. loadCategories shows whatever the interactor
 * returns from cache, and onCategoriesLoaded later redraws with fresh server data. showTickets
 * rebuilds the grid from categories whose hide flag is 0 and wires each cell's tap to open its
 * tickets.
 */
package com.valtevel.brasarex.ui.reports.list_categories;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import tickets.TicketTypeView;

class ListCategoriesPresenterImpl implements ListCategoriesPresenter {
    private final ListCategoriesView view;
    private final UserInfoAction interactor;
    private ResponseTicketTypes categoriesResponse;

    /**
     * The intent is accepted but not read; the interactor is created here and linked back so its
     * callbacks reach this presenter.
     */
    public ListCategoriesPresenterImpl(final ListCategoriesView view, Intent intent) {
        this.view = view;
        this.interactor = new ListCategoriesInteractor(view.getContext());
        interactor.setPresenter(this);
    }

    /**
     * With no existing view, a new TicketTypeView is built from the activity; otherwise the
     * existing one is given the new category and added again.
     */
    private void addTicketView(TicketTypeView ticketView, TypeTicket category,
                               View.OnClickListener listener) {
        if (ticketView == null) {
            final TicketTypeView typeView = new TicketTypeView(
                    view.getActivity(),
                    category,
                    listener);
            view.addCategoryView(typeView);
        } else {
            ticketView.setTypeOption(category);
            view.addCategoryView(ticketView);
        }
    }

    /**
     * Keeps only categories whose hide value is exactly 0, in their original order.
     */
    private ArrayList filterVisibleTickets(ArrayList Ticket) {
        final ArrayList<TypeTicket> visibleTickets = new ArrayList<>();

        for (TypeTicket category : (ArrayList<TypeTicket>) Ticket) {
            if (category.getHide() == 0) {
                visibleTickets.add(category);
            }
        }

        return visibleTickets;
    }


    private LinearLayout findTicketView(int id) {

        return (LinearLayout) view.getCategoriesGrid().findViewById(id);
    }

    /**
     * The grid is cleared first, so each call fully replaces the cells; an empty filtered list
     * shows the empty view instead.
     */
    private void showTickets(ArrayList TicketList) {

        view.getCategoriesGrid().removeAllViews();

        ArrayList<TypeTicket> visibleTickets = filterVisibleTickets(TicketList);
        if (visibleTickets.size() > 0) {
            view.showContent();

            for (TypeTicket category : visibleTickets) {

                // Looks up a view whose id equals the category id.
                TicketTypeView TicketView = (TicketTypeView) findTicketView(category.getIdTicketCategory());
                addTicketView(TicketView, category, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped view carries its own TypeTicket, so one listener per cell
                        // needs no captured category.
                        TypeTicket type = ((TicketTypeView) v).getTypeTicket();
                        view.openTickets(type);
                    }
                });
            }
        } else {
            view.showEmpty();
        }
    }

    @Override
    public void onCategoriesLoaded(ResponseTicketTypes response) {
        categoriesResponse = response;
        showTickets(categoriesResponse.getTicketTypes());
    }

    @Override
    public void loadCategories() {

        categoriesResponse = interactor.getCategories();

        // An empty cache draws nothing here; the grid is then filled, or the empty view shown,
        // only when onCategoriesLoaded runs.
        if (categoriesResponse.getTicketTypes().size() > 0) {
            showTickets(categoriesResponse.getTicketTypes());
        }
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean cancellable) {
        view.showLoading(message);
    }

}
