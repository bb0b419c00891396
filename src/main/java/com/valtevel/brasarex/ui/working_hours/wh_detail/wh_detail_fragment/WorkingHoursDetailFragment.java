/*
 * Shows one tab's paged list of working-hours entries. newInstance stores the title, tab type,
 * main-fragment flag and status in the arguments, while the navigator and tab listener are kept
 * only in fields. onCreateView builds the presenter from those arguments and listeners, and wires
 * pull-to-refresh and end-of-list paging the same way WorkingHoursDetailActivity does. Status
 * changes arrive through updateStatus, and a LOGIN_FINISH bus event triggers a presenter refresh.
 * Picking an interval opens WorkingHoursDetailActivity, and the status it returns is passed to
 * presenter.updateStatus.
 */
package com.valtevel.brasarex.ui.working_hours.wh_detail.wh_detail_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.WorkingHoursDetailViewBinding;
import app.events.EventBus;
import app.events.EventListener;
import app.events.BusEvent;
import app.workhours.WorkingHoursListener;
import app.workinghours2.WorkingHoursView;
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.ui.working_hours.wh_planned_register.PlannedRegisterActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import androidx.activity.result.ActivityResult;
import workinghours.WorkingHoursStatusListener;
import worklog.routes.ScreenShiftsCalendars;

public class WorkingHoursDetailFragment extends BaseFragment implements WorkingHoursDetailView, EventListener {
    private WorkingHoursDetailPresenter presenter;
    private WorkingHoursDetailViewBinding binding;

    private WorkingHoursListener navigator;
    private WorkingHoursStatusListener tabListener;
    /**
     * onCreate appends the tab title, so each tab logs under its own tag. For example, a "Planned"
     * tab logs as "WorkingHoursDetailFragment Planned", and a missing title gives "... Unknown".
     */
    private String logTag = WorkingHoursDetailFragment.class.getSimpleName();
    /**
     * Same paging gate as in the activity. It is cleared when the end of the list triggers a
     * request and re-enabled only through setCanLoadMore.
     */
    private boolean canLoadMore = true;

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public boolean onEvent(BusEvent eventType2, Bundle bundle) {
        // Only LOGIN_FINISH is handled, and true is returned for it alone. Every other event
        // returns false.
        if (eventType2 == BusEvent.LOGIN_FINISH) {
            this.presenter.refresh();
            return true;
        }
        return false;
    }

    public void updateStatus(ResponseWorkingHoursStatus status) {
        // presenter exists only after onCreateView, so a status pushed in before then is dropped,
        // apart from the one already in the arguments.
        if (presenter != null) {
            DeeplogHelper.sendEvent(logTag, "Refresh data");
            presenter.onStatusChanged(status);
        }
    }

    private void reloadData() {
        presenter.onStatusChanged(presenter.getStatus());
    }

    /**
     * title, tabType, mainFragment and status go into the arguments Bundle for the presenter to
     * read. navigator and tabListener cannot go in a Bundle, so they are set directly on the
     * instance.
     */
    public static WorkingHoursDetailFragment newInstance(String title, int tabType, boolean mainFragment, ResponseWorkingHoursStatus status, WorkingHoursListener navigator, WorkingHoursStatusListener tabListener) {
        WorkingHoursDetailFragment workingHoursFragment = new WorkingHoursDetailFragment();

        Bundle args = new Bundle();
        args.putString("tab_title", title);
        args.putInt("tab_type", tabType);
        args.putBoolean("main_fragment", mainFragment);
        args.putSerializable("working_hours_status", status);

        workingHoursFragment.setNavigator(navigator);
        workingHoursFragment.setTabListener(tabListener);
        workingHoursFragment.setArguments(args);

        return workingHoursFragment;
    }

    @Override
    public void showInterval(Interval interval) {
        // The detail activity gets both the chosen interval and the current status, and returns
        // the status under the same key when it closes.
        Intent intent = new Intent(getActivity(), WorkingHoursDetailActivity.class);
        intent.putExtra("interval", interval);
        intent.putExtra("working_hours_status", presenter.getStatus());
        activityLauncher.launch(intent, (result) -> {
            handleActivityResult((ActivityResult) result);
        });
    }

    private void handleActivityResult(ActivityResult result) {
        // The result is ignored unless it is RESULT_OK with data and a non-null status. Only then
        // is the presenter updated.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                ResponseWorkingHoursStatus status =
                        (ResponseWorkingHoursStatus) result.getData().getSerializableExtra("working_hours_status");
                if (status != null) {
                    presenter.updateStatus(status);
                }
            }
        }
    }

    public void setNavigator(WorkingHoursListener navigator) {
        this.navigator = navigator;
    }

    public void setTabListener(WorkingHoursStatusListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void hideRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setToolbarTitle(String subtitle) {
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        DeeplogHelper.sendEvent(logTag, "Start Loading");
        showLoadingDialog();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void errorService(HappyException exception) {
        // getActivity is null once the fragment is detached, so error display is skipped then, but
        // the error is still logged. The cast requires the host to be a BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(exception);
        }
        DeeplogHelper.sendEvent(logTag, "Error service: " + exception.getMessage());
    }

    @Override
    public void finishLoading() {
        DeeplogHelper.sendEvent(logTag, "Finish Loading");
        hideLoadingDialog();
    }

    @Override
    public void showEmptyView(boolean show) {
        // The list and the empty view are always switched together, so exactly one of them is
        // visible.
        if (show) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openPlannedRegister() {
        Intent intent = new Intent(getActivity(), PlannedRegisterActivity.class);
        Bundle bundle = new Bundle();
        // The current status is passed on to the planned-register screen, which the activity
        // version does not do.
        bundle.putSerializable("working_hours_status", presenter.getStatus());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set by newInstance. Without them the log tag keeps its plain class name.
        if (getArguments() != null) {
            String title = getArguments().getString("tab_title", "Unknown");
            logTag += " " + title;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WorkingHoursDetailViewBinding.inflate(inflater, container, false);

        // Registration is tied to the view's lifecycle and undone in onDestroyView, so events stop
        // once the view is gone.
        EventBus.register(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        DeeplogHelper.sendEvent(logTag, "Init presenter");
        // Arguments are passed here in place of the Intent the activity version supplies, together
        // with the navigator and tab listener from newInstance.
        presenter = new WorkingHoursDetailPresenter(this, navigator, tabListener, getArguments(), null);
        DeeplogHelper.sendEvent(logTag, "Presenter created");

        binding.swipeRefreshLayout.setColorSchemeColors(AppColors.accentColor);
        // A pull-to-refresh re-applies the presenter's current status through reloadData.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> reloadData());

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Request the next page once the list is scrolled down to its end
                if (dy > 0) {
                    int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    // Same end test as the activity, e.g. 8 visible from position 12 gives 8 + 12
                    // = 20, which triggers paging for a list of 20.
                    int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (canLoadMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // Cleared even when the presenter is already loading. Paging then stays
                        // off until setCanLoadMore(true).
                        canLoadMore = false;
                        if (!presenter.isLoading()) {
                            presenter.loadMore();
                            WorkingHoursView adapter = (WorkingHoursView) recyclerView.getAdapter();
                            adapter.setLoading(true);
                        }
                    }
                }
            }
        });

        DeeplogHelper.sendEvent(logTag, "View created");

        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, matching the register call in onCreateView.
        EventBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openComposeEntry(boolean calendarCalendar) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        startActivity(
                ComposeEntryActivity.Companion.createIntent(
                        requireActivity(),
                        new ScreenShiftsCalendars(calendarCalendar)
                )
        );
    }
}
