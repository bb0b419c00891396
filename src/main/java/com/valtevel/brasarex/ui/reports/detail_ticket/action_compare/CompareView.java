/*
 * View contract the presenter drives: loading state, title and color, the area list and filter,
 * and the month and year spinners whose selections pick the data. It also exposes the container
 * and list widgets that CompareBuilder receives through this view.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket.action_compare;

import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.filtermenu.FilterMenuView;

import app.base.BaseView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

interface CompareView extends BaseView {

    void hideLoading();

    void showLoading(String message);

    void setAreas(ArrayList areas);

    FilterMenuView getAreaFilter();

    Spinner getMonthSpinner();

    Spinner getYearSpinner();

    LinearLayout getContainerLayout();

    RecyclerView getRecyclerView();

    void errorService(HappyException exp);

    void hideContent();

    void showNoData();

    void resetSpinners();

    void setTitle(String title, int mode);

    void setColor(int color);
}
