package com.valtevel.brasarex.ui.reports.list_tickets.filter_tickets;

import app.mvp.BasePresenter;

/**
 * Loads the ticket filter's form fields for FilterTicketsPresenterImpl, which it hands them to.
 */
interface FilterFieldsModel extends BasePresenter {
    void attachPresenter(FilterTicketsPresenter presenter);

    void loadFields(int i);
}
