/*
 * Shows ticket categories in a two-column grid and opens the tickets of the category the user
 * taps. onCreate inflates the binding, sizes and styles the grid and collapsing toolbar, then
 * creates a ListCategoriesPresenterImpl. It does this at once, or only after the shared-element
 * enter transition ends when the intent carries start_animated. The presenter calls back through
 * the ListCategoriesView methods to fill the grid, switch to the empty view and show or hide the
 * loading dialog, and onResume asks it to reload whenever it exists. Both back paths undo the
 * toolbar styling before finishing with the reverse transition.
 */
package com.valtevel.brasarex.ui.reports.list_categories;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import databinding.EmptyIntSet;

import screen.ScreenUtils;

public class ListCategoriesActivity extends BaseActivity implements ListCategoriesView {
    /**
     * Null until created in onCreate; in the animated path it stays null until the enter
     * transition has ended, which onResume checks before loading.
     */
    private ListCategoriesPresenter presenter;
    private EmptyIntSet binding;
    /**
     * Usable row width in pixels, set once in onCreate and split evenly among columnCount cells by
     * addCategoryView.
     */
    private int itemWidth;
    private int columnCount;


    /**
     * Runs before supportFinishAfterTransition on both back paths. It only acts when an action bar
     * exists. It tints the arrow with the accent colour, clears both scrims and hides the toolbar
     * and the grid, so these are not drawn during the return transition.
     */
    private void resetToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            int backArrow =
                    R.drawable.ic_action_navigation_arrow_back;
            Drawable arrowDrawable = getResources().getDrawable(backArrow);
            arrowDrawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

            supportActionBar.setHomeAsUpIndicator(arrowDrawable);

            binding.collapsingToolbar.setStatusBarScrimColor(ContextCompat.getColor(getContext(), R.color.transparent));
            binding.collapsingToolbar.setContentScrimColor(ContextCompat.getColor(getContext(), R.color.transparent));
            binding.toolbar.setVisibility(View.GONE);
            binding.categoriesGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed at two; onCreate stores it in columnCount and also gives it to the grid, so the grid's
     * columns and the cell width in addCategoryView stay in step.
     */
    private int getColumnCount() {
        return 2;
    }

    @Override
    public void addCategoryView(LinearLayout categoryView) {
        // Each cell gets an equal share of itemWidth; for example a 1080 px screen at 3 px per dp
        // gives 1080 - 36 = 1044, so each of two cells is 522 px wide.
        categoryView.setLayoutParams(
                new ViewGroup.LayoutParams(itemWidth / columnCount, ViewGroup.LayoutParams.WRAP_CONTENT));

        binding.categoriesGrid.addView(categoryView);
    }

    @Override
    public GridLayout getCategoriesGrid() {
        return binding.categoriesGrid;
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

    /**
     * Returns the application context, not the activity; the presenter builds its interactor from
     * this, while category views are built from getActivity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showContent() {
        binding.emptyView.setVisibility(View.GONE);
        binding.categoriesGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.categoriesGrid.setVisibility(View.GONE);
    }

    public void styleToolbar() {
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_action_navigation_arrow_back);

        arrowDrawable.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);


        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(arrowDrawable);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            // The header background must be a GradientDrawable or this cast throws; its colours
            // are replaced with a bottom-left to top-right blend of the two profile colours.
            GradientDrawable drawable = (GradientDrawable) binding.headerView.getBackground();
            drawable.setOrientation(GradientDrawable.Orientation.BL_TR);

            int colorPrimary = getResources().getColor(R.color.profile_incidence_p);
            int colorSecondary = getResources().getColor(R.color.profile_incidence_s);
            drawable.setColors(new int[]{colorPrimary, colorSecondary});


            binding.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white_100));
            binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white_100));
            // Both scrims use the primary profile colour, so the collapsed bar matches the start
            // of the header gradient.
            binding.collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.profile_incidence_p));
            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.profile_incidence_p));

            binding.collapsingToolbar.setTitle(SessionStore.getText("REQUESTS"));
            setupToolbar(binding.toolbar);

        }
    }

    @Override
    public void onBackPressed() {
        resetToolbar();
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content transitions must be requested before setContentView adds any content, hence this
        // order.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        binding = EmptyIntSet.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        // Set width item
        itemWidth = ScreenUtils.getScreenWidth(this) - ContextUtils.dpToPx(12);

        // Set column count
        columnCount = getColumnCount();

        // Configure categories GridLayout
        binding.categoriesGrid.setColumnCount(columnCount);
        // The grid is declared with two columns and two rows.
        binding.categoriesGrid.setRowCount(2);

        styleToolbar();

        // Check if there is animation
        if (getIntent().hasExtra("start_animated")) {
            // When start_animated is present, the presenter is created only after the shared
            // element has finished moving; any onResume during the transition finds presenter null
            // and skips loading.
            Transition transition = getWindow().getSharedElementEnterTransition();
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition startedTransition) {
                }

                @Override
                public void onTransitionEnd(Transition endedTransition) {
                    // The presenter is built and loads from a task posted to the main looper with
                    // a 1 ms delay, so it runs after this callback has returned rather than inside
                    // it.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            presenter = new ListCategoriesPresenterImpl(ListCategoriesActivity.this, getIntent());
                                            presenter.loadCategories();
                                        }
                                    },
                                    1
                            );

                    // The listener removes itself so the presenter is created once per transition
                    // end.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition cancelledTransition) {

                }

                @Override
                public void onTransitionPause(Transition pausedTransition) {

                }

                @Override
                public void onTransitionResume(Transition resumedTransition) {

                }
            });
        } else {
            // Without animation the presenter is only created here; the first load comes from
            // onResume, which runs after onCreate.
            presenter = new ListCategoriesPresenterImpl(this, getIntent());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button goes through the same reset-and-finish steps as onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            resetToolbar();
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume once the presenter exists, so returning from the tickets screen
        // refreshes the grid.
        if (presenter != null)
            presenter.loadCategories();
    }

    @Override
    public void openTickets(TypeTicket type) {
        Intent intent = new Intent(ListCategoriesActivity.this,
                TabsTicketsActivity.class);

        intent.putExtra("type_ticket", type);

        // The primary profile colour is passed as a resolved int, not a resource id.
        intent.putExtra("color", getResources().getColor(R.color.profile_incidence_p));

        startActivity(intent);

    }

}
