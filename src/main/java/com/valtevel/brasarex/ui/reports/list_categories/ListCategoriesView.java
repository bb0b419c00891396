/*
 * Screen operations the presenter calls to fill the category grid, switch between content and
 * empty states, show loading and errors, and open a category's tickets.
 */
package com.valtevel.brasarex.ui.reports.list_categories;

import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

interface ListCategoriesView extends BaseView {
    void addCategoryView(LinearLayout categoryView);

    GridLayout getCategoriesGrid();

    void errorService(HappyException e);

    void showContent();

    void showEmpty();

    void openTickets(TypeTicket type);

    void showLoading(String message);
}
