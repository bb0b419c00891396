/*
 * Screen for a general search. The presenter is created in onCreate, given the intent extras, and
 * started after the toolbar exists. From then on it calls back into this activity to show result
 * or hashtag views, an empty state, loading and the title. Typed or submitted queries reset the
 * presenter's loading-more flag and go through onQueryChanged. searchFor sets the flag and uses
 * onSearchEvent instead. The menu item is only fetched in onPrepareOptionsMenu, so its icon and
 * visibility are refreshed by invalidating the options menu when a search completes.
 */
package com.valtevel.brasarex.ui.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import databinding.GeneralSearchBinding;
import app.res.attrs.DrawableLoader;

import results.HashtagResults;
import results.SearchListener;
import results.SearchResults;

import search.SearchPresenter;
import search.SearchPresenterImpl;
import search.SearchView;

public class GeneralSearchActivity extends BaseActivity implements SearchListener, SearchView, View.OnClickListener {
    private SearchPresenter presenter;
    /**
     * Null until onPrepareOptionsMenu has run; setToggleIcon and updateMenuVisibility both depend
     * on it.
     */
    private MenuItem searchMenuItem;
    private GeneralSearchBinding binding;
    /**
     * Kept so setTitle can change the title later; it is null when the activity has no support
     * action bar, and setTitle then does nothing.
     */
    androidx.appcompat.app.ActionBar actionBar;

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action triggers a query. Returning false leaves the key event
        // unconsumed, so default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.presenter.setLoadingMore(false);
            this.presenter.onQueryChanged(textView.getText().toString());
        }
        return false;
    }

    private void onClearSearch() {
        // Clearing the field is sent to the presenter as an empty query.
        this.presenter.setLoadingMore(false);
        this.presenter.onQueryChanged("");
    }

    private void updateMenuVisibility() {
        // The type menu item is shown only while the presenter reports results.
        this.searchMenuItem.setVisible(this.presenter.hasResults());
    }

    private void setupToolbar() {
        setSupportActionBar(this.binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        this.actionBar =supportActionBar;
        if (supportActionBar != null) {
            // Uses the presenter for the title, so the presenter must exist before this runs.
            supportActionBar.setTitle(this.presenter.getTitle());
            Drawable drawable = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            // The up arrow is tinted and set only when the drawable loads, while the home flags
            // are set either way.
            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                this.actionBar.setHomeAsUpIndicator(drawable);
            }
            this.actionBar.setHomeButtonEnabled(true);
            this.actionBar.setDisplayHomeAsUpEnabled(true);
           this.actionBar.setElevation(0.0f);
        }
    }

    @Override
    public void onSearchSubmitted(String query) {
        // A new query is not a paging load, so the loading-more flag is cleared before the query
        // is passed on.
        this.presenter.setLoadingMore(false);
        this.presenter.onQueryChanged(query);
    }

    @Override
    public void searchFor(String query) {
        SearchPresenter searchPresenter = this.presenter;
        if (searchPresenter != null) {
            // Here the flag is set to true before onSearchEvent, unlike the query paths, which
            // clear it.
            searchPresenter.setLoadingMore(true);
            this.presenter.onSearchEvent(query);
        }
    }

    @Override
    public void hideKeyboard() {
        // Tints the search input and installs both the IME action listener and the clear listener;
        // the input does not react until the presenter calls this.
        CommonUtils.tintEditText(this.binding.searchInput);
        this.binding.searchInput.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent) );
        this.binding.searchInput.setListener(this::onClearSearch);
    }

    @Override
    public void setToggleIcon(int iconId) {
        this.searchMenuItem.setIcon(iconId);
        // The new icon is tinted with the accent colour, as the up arrow in the toolbar is.
        this.searchMenuItem.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void showResults(SearchResults searchResults) {
        // Clearing the container first means it holds only one results view at a time, whether
        // results or hashtags.
        this.binding.resultsContainer.removeAllViews();
        this.binding.resultsContainer.addView(searchResults);
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void setTitle(String title) {
        androidx.appcompat.app.ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void showHashtagList(HashtagResults hashtagResults) {
        this.binding.resultsContainer.removeAllViews();
        this.binding.resultsContainer.addView(hashtagResults);
    }

    @Override
    public void onSearchComplete() {
        // Triggers onPrepareOptionsMenu, which refreshes the type icon and the menu item's
        // visibility from the new results.
        invalidateOptionsMenu();
    }

    @Override
    public void showEmptyView() {
        findEmptyView(this.binding.getRoot()).hideButton();
    }

    @Override
    public void errorService(HappyException happyException) {
        handleError(happyException);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void setMoreButtonVisible(boolean showSearchOutside) {

        // Reuses an empty view that is already in the layout, so repeated calls do not stack
        // several of them.
        EmptyView findEmptyView = findEmptyView(this.binding.getRoot());
        if (findEmptyView == null) {
            findEmptyView = new EmptyView(getActivity());
            findEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.binding.getRoot().addView(findEmptyView);
        }
        findEmptyView.showText(SessionStore.getText("NO_RESULTS_FOUND"), R.drawable.wow_icon_empty_state_search);
        if (showSearchOutside) {
            // The button's clicks come back to onClick on this activity.
            findEmptyView.showSearchOutsideButton(this);
        }
        // Hides the results so that only the empty state is visible; hideResults makes them
        // visible again.
        this.binding.resultsContainer.setVisibility(View.GONE);

    }

    @Override
    public Activity getActivity() {

        return this;

    }

    @Override
    public Context getContext() {
       return  this;
    }

    @Override
    public void setSearchText(String text) {
        this.binding.searchInput.setText(text);
    }

    @Override
    public void hideResults() {
        // Removes the empty view and shows the results container again, undoing
        // setMoreButtonVisible.
        removeEmptyView(this.binding.getRoot());
        this.binding.resultsContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        // The search-outside button passes the fixed query "EMPTY_VIEW" through searchFor, so it
        // counts as a loading-more search.
        searchFor("EMPTY_VIEW");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding =GeneralSearchBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.presenter = new SearchPresenterImpl(this);
        // Extras are restored before setupToolbar and start, so the title and first search can use
        // them.
        if (getIntent() != null) {
            this.presenter.restoreState(getIntent().getExtras());
        }
        setupToolbar();
        this.presenter.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_type) {
            // After refreshing, the event still goes on to the superclass, and the method returns
            // that result.
            this.presenter.onRefresh();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean showMenu = super.onPrepareOptionsMenu(menu);
        // Captured on every menu preparation, because invalidateOptionsMenu can rebuild the menu
        // and change the item.
        this.searchMenuItem = menu.findItem(R.id.menu_type);
        this.presenter.updateIcon();
        updateMenuVisibility();
        return showMenu;
    }

    @Override
    public void showSearchField() {
        SearchPresenter searchPresenter = this.presenter;
        if (searchPresenter != null) {
            // Resubmits the text currently in the input as a query; nothing happens when the
            // presenter is not yet set.
            searchPresenter.onQueryChanged(this.binding.searchInput.getText().toString());
        }
    }

}
