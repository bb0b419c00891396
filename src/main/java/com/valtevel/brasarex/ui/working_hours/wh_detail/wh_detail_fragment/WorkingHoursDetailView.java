/*
 * Contract that WorkingHoursDetailPresenter drives for list display, loading, errors, paging and
 * navigation. Both WorkingHoursDetailActivity and WorkingHoursDetailFragment implement it.
 */
package com.valtevel.brasarex.ui.working_hours.wh_detail.wh_detail_fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseView;
import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface WorkingHoursDetailView extends BaseView {
    /**
     * Passing true re-enables the end-of-list trigger that the scroll listener cleared.
     */
    void setCanLoadMore(boolean canLoadMore);

    void showInterval(Interval interval);

    void hideRefreshing();

    void showLoading(String message);

    void setToolbarTitle(String subtitle);

    RecyclerView getRecyclerView();

    void errorService(HappyException exception);

    void showEmptyView(boolean show);

    void openPlannedRegister();

    void openComposeEntry(boolean listAndCalendar);
}
