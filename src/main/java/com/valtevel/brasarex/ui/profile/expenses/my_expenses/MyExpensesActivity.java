/*
 * Lists the user's expenses and connects an ExpensesPresenter to the screen through the
 * ExpensesScreen callbacks. onCreate restores presenter state from the launch extras, then builds
 * the toolbar from presenter.getTitle(), then calls presenter.showLoading(). It opens three
 * screens through the shared launcher, each with its own result handler: the add screen, the
 * detail screen with an expense id, and the filter screen with the current filter. The empty view
 * is not part of the layout: showEmptyMessage adds it on demand at child index 0, and showList
 * removes it again.
 */
package com.valtevel.brasarex.ui.profile.expenses.my_expenses;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.ui.filter.FilterActivity;
import com.valtevel.brasarex.ui.profile.expenses.expense.add.ExpenseAddActivity;
import com.valtevel.brasarex.ui.profile.expenses.expense.detail.ExpenseDetailActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.expense.ExpensesView;
import app.expense.ExpensesScreen;
import app.expense.ExpensesPresenter;

import app.binding.ActivityMyExpensesBinding;

import app.expenses2.ExpenseAdapter;

import app.expenses.filter.ExpenseFilter;
import filters.FilterType;

public class MyExpensesActivity extends BaseActivity implements ExpensesScreen {

    /**
     * Typed as ExpensesView but holding an ExpensesPresenter; it is created in onCreate before
     * setupToolbar, which reads the title from it.
     */
    private ExpensesView presenter;

    private ActivityMyExpensesBinding binding;

    /**
     * Finds an EmptyView among the direct children of the root by type and returns the first one,
     * or null; nested views are not searched.
     */
    private EmptyView getEmptyView() {
        for (int i = 0; i < binding.getRoot().getChildCount(); i++) {
            View child = binding.getRoot().getChildAt(i);
            if (child instanceof EmptyView) return (EmptyView) child;
        }
        return null;
    }

    /**
     * The add button's click handler clears the presenter's filter; it does not open the add
     * screen itself.
     */
    private void onAddClicked(View view) {
        presenter.clearFilter();
    }

    /**
     * Pull-to-refresh handler, wired up in hideContent.
     */
    private void onRefresh() {
        presenter.reloadExpenses();
    }

    /**
     * Reloads only on RESULT_OK, so backing out of the add screen triggers no reload.
     */
    private void onAddResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.reloadExpenses();
        }
    }

    /**
     * Reloads on every return from the detail screen. Code 157, set there after an edit or from
     * hideLoading, is passed upward as RESULT_OK so this screen's own caller learns that something
     * changed.
     */
    private void onDetailResult(ActivityResult result) {
        if (result.getResultCode() == 157) {
            setResult(Activity.RESULT_OK);
        }
        presenter.reloadExpenses();
    }

    /**
     * Expects the chosen ExpenseFilter as a Serializable under "filter" in the result extras. A
     * non-OK result, a missing intent or missing extras leave the filter as it was, while extras
     * without that key pass null to setFilter.
     */
    private void onFilterResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ExpenseFilter filter = (ExpenseFilter) bundle.getSerializable("filter");
                    presenter.setFilter(filter);
                }
            }
        }
    }

    /**
     * Same styling as the detail screen, except that the title text comes from the presenter,
     * which must already exist.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(getContext(), R.color.white_100) + "'>" + presenter.getTitle() + "</font>"));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if (drawable != null) {
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.white_100), android.graphics.PorterDuff.Mode.SRC_ATOP);
                supportActionBar.setHomeAsUpIndicator(drawable);
            }
            setStatusBarColor(getResources().getColor(R.color.profile_expenses_p));
            supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.profile_expenses_p)));
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showContent() {
        // Wires and tints the add button each time this runs; the button is shown only when
        // presenter.isFirstTab() is true and is set to GONE otherwise.
        binding.addButton.setOnClickListener(view -> onAddClicked(view));
        binding.addButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.profile_expenses_p)));
        if (presenter.isFirstTab()) {
            binding.addButton.setVisibility(View.VISIBLE);
        } else {
            binding.addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideContent() {
        // Sets the spinner colours, the primary colour first and then the secondary one twice, and
        // routes a pull to onRefresh.
        binding.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.profile_expenses_p),
                getResources().getColor(R.color.profile_expenses_s),
                getResources().getColor(R.color.profile_expenses_s));
        binding.swipeRefresh.setOnRefreshListener(() -> onRefresh());
    }

    @Override
    public void showList() {
        // Removes any on-demand empty view before showing the list, so the two never stack.
        EmptyView emptyView = getEmptyView();
        if (emptyView != null) {
            binding.getRoot().removeView(emptyView);
        }
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        // Opens the add screen with no extras, unlike the edit path in the detail screen; the
        // result goes to onAddResult.
        Intent addIntent = new Intent(this, ExpenseAddActivity.class);
        launcher.launch(addIntent, given0 -> onAddResult((ActivityResult) given0));
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors reuse the loading dialog, and the refresh spinner is stopped too so it does not
        // keep spinning after a failed reload.
        setLoadingMessage(message);
        showLoadingDialog();
        if (binding.swipeRefresh.isRefreshing())
            binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void removeExpense(String idExpense) {
        // Opens the detail screen with the expense id as a string under "id"; its result goes to
        // onDetailResult.
        Intent detailIntent = new Intent(this, ExpenseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", idExpense);
        detailIntent.putExtras(bundle);
        launcher.launch(detailIntent, given0 -> onDetailResult((ActivityResult) given0));
    }

    @Override
    public void errorService(HappyException he) {
        handleError(he);
    }

    @Override
    public void finishLoading() {
        // Ends both loading indicators: the dialog and, if it is active, the swipe spinner.
        hideLoadingDialog();
        if (binding.swipeRefresh.isRefreshing())
            binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setAdapter(ExpenseAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void applyFilter(ExpenseFilter filter) {
        // Passes the current filter and FilterType.EXPENSE_FILTER to the filter screen;
        // onFilterResult reads the chosen filter back under the same "filter" key.
        Intent filterIntent = new Intent(this, FilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        bundle.putSerializable("type", FilterType.EXPENSE_FILTER);
        filterIntent.putExtras(bundle);
        launcher.launch(filterIntent, given0 -> onFilterResult((ActivityResult) given0));
    }

    @Override
    public void hideRefresh() {
        // Installs a vertical linear layout manager; the list shows no rows until one is set.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyExpensesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new ExpensesPresenter(this);
        // restoreState runs before setupToolbar reads presenter.getTitle(), and
        // presenter.showLoading() starts only after both.
        if (getIntent() != null) {
            presenter.restoreState(getIntent().getExtras());
        }
        setupToolbar();
        presenter.showLoading();
    }

    @Override
    public void showEmptyMessage() {
        EmptyView emptyView = getEmptyView();
        // The view is created once and then reused; index 0 places it first among the root's
        // children, so later siblings draw over it.
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            emptyView.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT));
            binding.getRoot().addView(emptyView, 0);
        }
        emptyView.showText(presenter.getEmptyMessage(), R.drawable.wow_icon_empty_state_docs);
        // After showText, the params are reset to fill the parent in both directions, replacing
        // those set at creation.
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Hides the list so only the empty view remains visible; showList undoes both steps.
        binding.recyclerView.setVisibility(View.GONE);
    }
}
