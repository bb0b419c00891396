/*
 * Shows the settlements of one type, chosen by the "type" extra of the launching intent, as the
 * view side of a presenter that drives it. onCreate builds the binding and presenter, passes the
 * intent extras to the presenter before setting up the action bar, and then calls start; the
 * presenter then calls back into this class to set up the list, swipe refresh, loading state and
 * empty state. The detail and filter screens are opened through the launcher, and their results
 * come back as a reload or a new filter. Switching between list and empty state adds or removes an
 * EmptyView child of the root layout.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlements_list;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.ui.filter.FilterActivity;
import com.valtevel.brasarex.ui.profile.expenses.settlement.detail.SettlementDetailActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.binding.ActivityMyExpensesBinding;

import contract.SettlementListViewContract;
import contract.SettlementListPresenterContract;

import app.expenses.filter.ExpenseFilter;
import filters.FilterType;

public class SettlementListActivity extends BaseActivity
        implements SettlementListViewContract {

    private ActivityMyExpensesBinding binding;

    private SettlementListPresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyExpensesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new SettlementListPresenter(this);

        // If the intent has no extras, restoreState gets null and leaves the presenter's type at
        // its default of 0. If the extras exist but lack "type", the type becomes -1 and start
        // shows nothing.
        if (getIntent() != null) {
            presenter.restoreState(getIntent().getExtras());
        }

        // This must run after restoreState because the title depends on the restored type.
        setupActionBar();

        presenter.start();
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is wrapped in a font tag and parsed as HTML so it shows in white on the
            // colored bar.
            actionBar.setTitle(Html.fromHtml(
                    "<font color='"
                            + CommonUtils.getHexColor(this, R.color.white_100)
                            + "'>"
                            + presenter.getTitle()
                            + "</font>"));

            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.wow_icon_back_old, null);

            if (upArrow != null) {
                // SRC_ATOP tints only the icon's opaque pixels, so the back arrow keeps its shape
                // but turns white.
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white_100)
                        , PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            // The status bar and the action bar use the same color resource.
            setStatusBarColor(getResources().getColor(R.color.profile_expenses_p));
            actionBar.setBackgroundDrawable(
                    new ColorDrawable(getResources().getColor(R.color.profile_expenses_p)));
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
    }

    @Override
    public void setAdapter(SettlementListAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    /**
     * The swipe spinner is stopped while the dialog shows, so a pull-to-refresh never leaves two
     * loading indicators on screen.
     */
    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The spinner is stopped here as well, because a refresh may end without showLoading ever
     * being called.
     */
    @Override
    public void finishLoading() {
        hideLoadingDialog();
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.profile_expenses_p),
                getResources().getColor(R.color.profile_expenses_s),
                getResources().getColor(R.color.profile_expenses_s));
        // Pulling down refetches with the presenter's current type and filter.
        binding.swipeRefresh.setOnRefreshListener(this::reloadSettlements);

    }

    private void reloadSettlements() {
        presenter.refresh();
    }


    @Override
    public void showList() {
        // This has an effect only after showEmptyState has added an EmptyView.
        EmptyView emptyView = findEmptyView();
        if (emptyView != null) {
            binding.getRoot().removeView(emptyView);
        }

        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter builds its model from this, so the model holds the application context rather
     * than this activity.
     */
    @Override
    public Context getContext() {
        return this.getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    /**
     * The settlement id goes to the detail screen under the "id" key.
     */
    @Override
    public void openDetail(String it) {
        Intent intent = new Intent(this.getContext(), SettlementDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", it);
        intent.putExtras(bundle);
        launcher.launch(intent, r -> this.onDetailResult((ActivityResult) r));
    }

    private void onDetailResult(ActivityResult result) {
        // Result code 157 from the detail screen marks this screen's own result as OK for its
        // caller and reloads the list. Other codes are ignored.
        if (result.getResultCode() == 157) {
            setResult(RESULT_OK);
            reloadSettlements();
        }
    }

    @Override
    public void openFilter(ExpenseFilter filter) {
        Intent i = new Intent(this, FilterActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("filter", filter);
        b.putSerializable("type", FilterType.SETTLEMENT_FILTER);

        i.putExtras(b);

        launcher.launch(i, r -> this.onFilterResult((ActivityResult) r));
    }

    private void onFilterResult(ActivityResult result) {
        // A new filter is applied only for RESULT_OK with both data and extras present. A missing
        // "filter" extra reaches applyFilter as null, which clears the filter.
        if (result.getResultCode() == RESULT_OK) {
            Intent i = result.getData();
            if (i != null) {
                Bundle bundle = i.getExtras();
                if (bundle != null) {
                    ExpenseFilter filter = (ExpenseFilter) bundle.getSerializable("filter");
                    presenter.applyFilter(filter);
                }
            }
        }
    }

    @Override
    public void showEmptyState() {
        // An existing EmptyView is reused, so repeated calls never stack several empty views.
        EmptyView emptyView = findEmptyView();
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            emptyView.setLayoutParams(
                    new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
            // Index 0 places the view first among the root's children, so later children are drawn
            // over it.
            binding.getRoot().addView(emptyView, 0);
        }

        emptyView.showText(presenter.getEmptyMessage(), R.drawable.wow_icon_empty_state_docs);
        emptyView.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Hiding the list leaves the empty view as the only content.
        binding.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Scans only the root's direct children and returns the first EmptyView, or null if there is
     * none.
     */
    private EmptyView findEmptyView() {
        for (int i = 0; i < binding.getRoot().getChildCount(); i++) {
            View v = binding.getRoot().getChildAt(i);
            if (v instanceof EmptyView) {
                return (EmptyView) v;
            }
        }
        return null;
    }
}
