/*
 * Shows the UserPeriod rows of one Period. The user can search them by text and switch an alert
 * filter from the toolbar menu. SearchPeriodPresenter owns the data and calls back into the
 * PeriodListContract methods here. onCreate builds the list and creates the presenter. It then
 * passes the intent extras to restoreState, which styles the toolbar through showMessage, and
 * calls refresh, which shows cached rows, requests fresh ones and wires the search field through
 * showEmptyState. The alertOn flag, flipped from the filter menu item, is read back by the
 * presenter through isSearchActive.
 */
package com.valtevel.brasarex.ui.profile.evaluations.search_period;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import binding.ActivitySearchPeriodBinding;
import app.userperiod.PeriodListContract;
import app.userperiod.PeriodListView;
import app.userperiod.UserPeriodAdapter;

public class SearchPeriodActivity extends BaseActivity implements PeriodListContract {
    private ActivitySearchPeriodBinding binding54;
    private PeriodListView presenter;
    /**
     * True while the filter menu item is on; the presenter reads it through isSearchActive to keep
     * only rows in states 0, 1 and 3, and toggleAlertIcon is the only place that flips it.
     */
    private boolean alertOn = false;
    /**
     * Set in onPrepareOptionsMenu, which runs before the menu is shown, so it is in place by the
     * time a click reaches toggleAlertIcon.
     */
    private MenuItem filterItem;

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return binding54.refreshLayout;
    }

    @Override
    public void initViews(Bundle data) {
        // Called by the presenter's openDetail with the row's ids and origin type; the detail
        // screen's result comes back to onDetailResult, which may reload the list.
        Intent intent = new Intent(this, DetailPeriodActivity.class);
        intent.putExtras(data);
        launcher.launch(intent, result -> onDetailResult((ActivityResult) result));
    }

    @Override
    public ClearableEditText getSearchField() {
        return binding54.searchField;
    }

    @Override
    public void showEmptyState() {
        // Called at the end of the presenter's refresh: the search key runs showTitle, while the
        // clear button and each text change rebuild the list through clearList, so filtering
        // follows every keystroke.
        binding54.searchField.setOnEditorActionListener(this::onEditorAction);
        binding54.searchField.setListener(this::onSearchCleared);

        binding54.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.clearList();
            }
        });
    }

    @Override
    public void showMessage(String string) {
        setSupportActionBar(binding54.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The text, built by restoreState as the period title with the evaluation title in
            // brackets, is wrapped in a font tag so it renders in the white_100 color.
            String html = "<font color='" + AppColors.getHexColor(this, R.color.white_100) + "'>" + string + "</font>";
            actionBar.setTitle(Html.fromHtml(html));

            // The up-arrow drawable is tinted white before use; when it cannot be loaded, the
            // default indicator stays.
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Masking drops the alpha byte so the bar is opaque: 0x80123456 becomes 0x123456,
            // formatted as "#123456", which parseColor reads back as 0xFF123456.
            int colorDrawable = ContextCompat.getColor(this, R.color.profile_evaluations_p) & 0x00ffffff;
            String color = String.format("#%06x", colorDrawable);

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));

            setStatusBarColor(getResources().getColor(R.color.profile_evaluations_p));
        }
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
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
        // The presenter hands this context to SearchPeriodModel for its database and login
        // lookups.
        return getApplicationContext();
    }

    @Override
    public void hideKeyboard() {
        // Called by showPeriods when the filtered rows are not empty: the list replaces the empty
        // view.
        binding54.emptyView.setVisibility(View.GONE);
        binding54.periodList.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapter(UserPeriodAdapter userPeriodAdapter) {
        binding54.periodList.setAdapter(userPeriodAdapter);
    }

    @Override
    public boolean isSearchActive() {
        return alertOn;
    }

    @Override
    public void clearSearch() {
        // Called by showPeriods when no row is left, showing the empty view in place of the list.
        binding54.emptyView.setVisibility(View.VISIBLE);
        binding54.periodList.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK to the caller and closes without going through the superclass
        // handler.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding54 = ActivitySearchPeriodBinding.inflate(getLayoutInflater());
        setContentView(binding54.getRoot());

        // initialize list
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        binding54.periodList.setLayoutManager(mLayoutManager);

        // Create Divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                binding54.periodList.getContext(),
                mLayoutManager.getOrientation());
        binding54.periodList.addItemDecoration(dividerItemDecoration);

        presenter = new SearchPeriodPresenter(this);

        if (getIntent() != null) {
            // restoreState reads the period, evaluation title and origin type and sets the toolbar
            // title; it has to run before refresh, which needs the period's id.
            presenter.restoreState(getIntent().getExtras());
        }

        presenter.refresh();

        binding54.refreshLayout.setColorSchemeColors(AppColors.accentColor);
        binding54.refreshLayout.setOnRefreshListener(this::onRefresh);

        AppColors.tintEditText(binding54.searchField);
        binding54.searchField.setHint(Localizer.getText("SEARCH"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_type) {

            // Filter
            if (alertOn) {
                presenter.showEmpty();
            } else {
                presenter.getPeriods();
            }

            toggleAlertIcon();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        filterItem = menu.findItem(R.id.menu_type);

        Drawable drawable = filterItem.getIcon();
        drawable.setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);

        return result;
    }

    private void onRefresh() {
        // Swipe-to-refresh only requests fresh data; the presenter's showContent stops the spinner
        // when the answer or an error arrives.
        presenter.loadPeriods();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = v.getText().toString();
            presenter.showTitle(text);
        }
        return false;
    }

    private void onSearchCleared() {
        presenter.clearList();
    }

    private void toggleAlertIcon() {
        if (alertOn) {
            // Toggle icon
            filterItem.setIcon(R.drawable.evaluations_icon_alert_off);
            alertOn = false;
        } else {
            // Toggle icon
            filterItem.setIcon(R.drawable.evaluations_icon_alert_on);
            alertOn = true;
        }
        // setIcon swaps in a new drawable, so the white tint has to be applied again.
        Drawable drawable = filterItem.getIcon();
        drawable.setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
    }

    private void onDetailResult(ActivityResult result) {
        // Only result code 141 from the detail screen triggers a reload; any other result leaves
        // the list as it is.
        if (result.getResultCode() == 141) {
            presenter.loadPeriods();
        }
    }
}
