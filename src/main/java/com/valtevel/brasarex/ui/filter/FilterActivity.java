/*
 * Screen that builds an expense filter form and hands the chosen filter back to whoever started
 * it. onCreate builds a presenter from the "type" extra, attaches this activity as its view,
 * restores its state from the extras and then sets up the toolbar. After that the presenter drives
 * the screen through the view callbacks: it fills the container, styles the two buttons, shows or
 * hides the loading dialog and finally delivers the filter. If there are no extras, or the builder
 * returns null, the presenter stays null and the toolbar is never set up.
 */
package com.valtevel.brasarex.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import binding.FilterBinding;
import app.base.mvp.BaseView;
import app.base.mvp.ClientListView;
import app.expenses.filter.ExpenseFilter;
import filtermodel.ExpenseFilterBuilder;
import filters.FilterType;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity implements ClientListView {

    /**
     * Null until onCreate inflates it, and every view callback reads it, so none of them may run
     * before onCreate.
     */
    private FilterBinding binding = null;

    /**
     * Set in onCreate from ExpenseFilterBuilder and possibly null; the toolbar setup,
     * showEmptyState and refresh all dereference it.
     */
    private BaseView presenter;
    /**
     * Wired to the remove-filters button in showEmptyState; it only forwards to the presenter's
     * hideProgress.
     */
    private void onRemoveFiltersClick(View view) {
        presenter.hideProgress();
    }

    /**
     * Wired to the apply button in refresh; it only forwards to the presenter's onRetry.
     */
    private void onApplyFiltersClick(View view) {
        presenter.onRetry();
    }


    /**
     * Called from every onResume, which runs after onCreate, so this white-tinted up indicator
     * replaces the one set during toolbar setup. It does nothing if there is no action bar or the
     * drawable cannot be loaded.
     */
    private void setupActionBarIcon() {
        ActionBar ab = getSupportActionBar();
        if (ab != null){
            Drawable leftDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if (leftDrawable != null) {
                leftDrawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(leftDrawable);

            }
        }
    }

    /**
     * Search variant, chosen when presenter.hasData() is true. The title comes from the
     * SessionStore "SEARCH" text and the icon is tinted with presenter.getCount(); unlike the
     * other variant, the indicator is set even when the drawable lookup returned null.
     */
    private void setupSearchToolbar(ActionBar actionBar) {
        actionBar.setTitle(SessionStore.getText("SEARCH"));

        Drawable leftDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), 2131231384, null);
        if (leftDrawable != null) {
            leftDrawable.setColorFilter(presenter.getCount(), PorterDuff.Mode.SRC_ATOP);
        }

        actionBar.setHomeAsUpIndicator(leftDrawable);

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    private void setupToolbar() {
        // The toolbar must be installed first so that getSupportActionBar returns the bar built on
        // it.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (presenter.hasData()) {
                setupSearchToolbar(actionBar);
            } else {
                setupPendingExpensesToolbar(actionBar);
            }
        }
    }

    /**
     * The title is wrapped in a font tag carrying the white_100 hex value and rendered through
     * Html.fromHtml. The status bar and the bar background both take presenter.getCount().
     */
    private void setupPendingExpensesToolbar(ActionBar actionBar) {

        actionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + SessionStore.getText("MY_PENDING_EXPENSES") + "</font>"));

        Drawable leftDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), 2131231384, null);
        if (leftDrawable != null) {
            leftDrawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(leftDrawable);
        }
        setStatusBarColor(presenter.getCount());
        actionBar.setBackgroundDrawable(new ColorDrawable(presenter.getCount()));

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must happen before setupToolbar, which reads binding.toolbar.
        binding = FilterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent() != null) {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                // The "type" extra is cast to FilterType; a missing extra passes null to the
                // builder, and a Serializable of another type throws ClassCastException.
                BaseView p = new ExpenseFilterBuilder().create((FilterType) data.getSerializable("type"));
                presenter = p;
                if (p != null) {
                    // The view is attached before restoreState and showLoading so that any
                    // callback they trigger can reach this activity; the toolbar comes last
                    // because it asks hasData() after the state has been restored.
                    p.attachView(this);
                    p.restoreState(data);
                    p.showLoading();
                    setupToolbar();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBarIcon();
    }

    @Override
    public void showClients(ArrayList clients) {
        // Each element must be a View, or the cast throws. Views are appended in list order and
        // children already in the container are kept.
        for (Object client : clients) {
            View view = (View) client;
            binding.filtersContainer.addView(view);
        }
    }

    @Override
    public void showEmptyState() {
        // The empty state does not show a message here; it only labels, colours and wires the
        // remove-filters button.
        binding.removeFiltersButton.setText(SessionStore.getText("REMOVE_FILTERS"));
        binding.removeFiltersButton.setTextColor(presenter.getCount());
        binding.removeFiltersButton.setOnClickListener(this::onRemoveFiltersClick);
    }

    @Override
    public void showMessage(String message) {
        // The message appears inside the loading dialog rather than as a separate notice.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public View getItemView(int id) {
        // The lookup only searches views inside filtersContainer and returns null when no view has
        // that id.
        return binding.filtersContainer.findViewById(id);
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
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refresh() {
        binding.applyFiltersButton.setText(SessionStore.getText("APPLY_FILTERS"));
        binding.applyFiltersButton.setColorButton(presenter.getCount());
        binding.applyFiltersButton.setClickListener(this::onApplyFiltersClick);
    }

    @Override
    public void showFilter(ExpenseFilter filter) {

        Bundle data;
        Intent i;
        // The caller reads the filter back from the result extras under the "filter" key.
        data = new Bundle();

        data.putSerializable("filter", filter);

        i = new Intent();
        i.putExtras(data);

        // set the result and finish
        setResult(RESULT_OK, i);
        finish();
    }
}
