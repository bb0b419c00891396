/*
 * Shows a paged list of working-hours entries driven by a WorkingHoursDetailPresenter, built from
 * the launching Intent, that gets this activity as both its view and its listener. Pull-to-refresh
 * and incoming status updates both go to presenter.onStatusChanged. Scrolling to the end of the
 * list asks the presenter for one more page, gated by canLoadMore. On back, the presenter's
 * current status is returned as the result, and WorkingHoursDetailFragment.showInterval feeds it
 * to its own presenter.
 */
package com.valtevel.brasarex.ui.working_hours.wh_detail.wh_detail_fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import databinding.ActivityWorkingHoursDetailBinding;
import app.workhours.WorkingHoursListener;
import app.workinghours2.WorkingHoursView;
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.ui.working_hours.wh_planned_register.PlannedRegisterActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import worklog.routes.ScreenShiftsCalendars;

public class WorkingHoursDetailActivity extends BaseActivity implements WorkingHoursDetailView, WorkingHoursListener {
    private WorkingHoursDetailPresenter presenter;
    private ActivityWorkingHoursDetailBinding binding;
    /**
     * Gates end-of-list paging. The scroll listener clears it before it requests a page, so
     * repeated scroll events at the end send no further requests. It becomes true again only
     * through setCanLoadMore.
     */
    private boolean canLoadMore = true;

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    private void reloadData() {
        // A refresh re-applies the status the presenter already holds, so the list reloads for the
        // same status rather than a new one.
        presenter.onStatusChanged(presenter.getStatus());
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void showInterval(Interval interval) {

    }

    @Override
    public void onStatusReceived(ResponseWorkingHoursStatus status) {
        presenter.onStatusChanged(status);
    }

    @Override
    public void hideRefreshing() {
        binding.content.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setToolbarTitle(String subtitle) {
        // The toolbar is installed as the action bar each time a title is set, so no separate
        // setup call is needed first.
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Only the first character is upper-cased, e.g. "week 3" becomes "Week 3". subtitle
            // must be non-empty, because substring(0, 1) throws on an empty string.
            actionBar.setTitle(subtitle.substring(0, 1).toUpperCase() + subtitle.substring(1));
            Drawable upArrow = getResources().getDrawable(2131231384);
            upArrow.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0F);
        }
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.content.recyclerView;
    }

    @Override
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showEmptyView(boolean show) {
        if (show) {
            binding.content.recyclerView.setVisibility(View.GONE);
            binding.content.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.content.recyclerView.setVisibility(View.VISIBLE);
            binding.content.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // This returns the application context, not the activity. Code that needs the activity
        // (starting screens, launching intents) uses getActivity instead.
        return getApplicationContext();
    }

    @Override
    public void openPlannedRegister() {
        Intent intent = new Intent(getActivity(), PlannedRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The presenter's status may have been changed by refreshes or status updates on this
        // screen, and the caller applies it through presenter.updateStatus.
        returnIntent.putExtra("working_hours_status", presenter.getStatus());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWorkingHoursDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.content.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Unlike the fragment, this passes null for the arguments Bundle and the tab listener and
        // hands over the launching Intent, which carries the interval and status the fragment put
        // there.
        presenter = new WorkingHoursDetailPresenter(this, this, null, null, getIntent());

        binding.content.swipeRefreshLayout.setColorSchemeColors(AppColors.accentColor);
        binding.content.swipeRefreshLayout.setOnRefreshListener(() -> reloadData());

        binding.content.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Request the next page once the list is scrolled down to its end
                if (dy > 0) {
                    int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    // The end is reached when the visible count plus the first visible position
                    // covers the item count. For example, 10 visible rows starting at position 40
                    // give 10 + 40 = 50, which triggers paging for a 50-item list.
                    int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (canLoadMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // The flag is cleared even when the presenter is already loading. In that
                        // case no page is requested and paging stays off until
                        // setCanLoadMore(true).
                        canLoadMore = false;
                        if (!presenter.isLoading()) {
                            presenter.loadMore();
                            // This assumes the presenter has set a WorkingHoursView adapter. It is
                            // marked as loading as soon as the next page is requested.
                            WorkingHoursView adapter = (WorkingHoursView) recyclerView.getAdapter();
                            adapter.setLoading(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void openComposeEntry(boolean listAndCalendar) {
        // listAndCalendar is passed straight into the ScreenShiftsCalendars route for the compose
        // screen.
        startActivity(
                ComposeEntryActivity.Companion.createIntent(
                        getActivity(),
                        new ScreenShiftsCalendars(listAndCalendar)
                )
        );
    }
}
