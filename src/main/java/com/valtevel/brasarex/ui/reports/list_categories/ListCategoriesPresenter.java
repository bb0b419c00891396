/*
 * Contract the view and interactor use to drive category loading and to report results, errors and
 * loading state.
 */
package com.valtevel.brasarex.ui.reports.list_categories;

import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface ListCategoriesPresenter {
    void onCategoriesLoaded(ResponseTicketTypes response);

    void loadCategories();

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String message, boolean showDialog);
}
