package com.valtevel.brasarex.ui.reports.list_categories;

import com.valtevel.brasarex.dto.response.ResponseTicketTypes;

/**
 * The ticket categories' data source: the cached types at once, fresh ones through the presenter.
 */
interface UserInfoAction {
    void setPresenter(ListCategoriesPresenter presenter);

    ResponseTicketTypes getCategories();
}
