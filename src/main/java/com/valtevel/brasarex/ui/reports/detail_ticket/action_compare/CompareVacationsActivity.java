/*
 * Hosts the comparison screen and implements CompareView for ActionComparePresenter, which
 * onCreate builds from the launching intent. The user picks a month and a year with two spinners
 * and their arrow buttons, and picks an area from a filter menu. Spinner changes ask the presenter
 * to fetch data again, while area picks go to onAreaChanged. The presenter and CompareBuilder then
 * call back into the view methods to set the title and colour, fill the area menu, switch between
 * the list and the empty view, and show or hide loading.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket.action_compare;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import binding.CompareVacationsBinding;
import app.dialogs.DialogHelper;
import app.filtermenu.FilterMenuListener;
import app.filtermenu.FilterMenuView;
import app.res.attrs.DrawableLoader;

import java.util.ArrayList;

public class CompareVacationsActivity extends BaseActivity implements CompareView, FilterMenuListener {

    /**
     * Starts as the accent colour; setColor replaces it, and setTitle, setAreas and the legend
     * dialog each read the value it holds at that moment.
     */
    private int color = CommonUtils.accentColor;

    private CompareVacationsBinding binding;
    private FilterMenuView filterMenu;
    private ComparePresenter presenter;
    // The first selection event fired on each spinner is ignored
    private boolean monthReady = false;
    /**
     * The flags also gate the arrow buttons, so a spinner's previous and next buttons do nothing
     * until that spinner has fired its first event.
     */
    private boolean yearReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CompareVacationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        binding.recyclerView.setLayoutManager(manager);
        presenter = new ActionComparePresenter(this, getIntent());
        binding.monthPreviousButton.setColorFilter(CommonUtils.accentColor);
        binding.monthPreviousButton.setOnClickListener(this::onMonthPreviousClicked);

        binding.monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports its initial selection once it is laid out; skipping that call
                // means only later changes trigger fetchData.
                if (monthReady) {
                    presenter.fetchData();
                }
                monthReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.monthNextButton.setColorFilter(CommonUtils.accentColor);
        binding.monthNextButton.setOnClickListener(this::onMonthNextClicked);

        binding.yearPreviousButton.setColorFilter(CommonUtils.accentColor);
        binding.yearPreviousButton.setOnClickListener(this::onYearPreviousClicked);

        binding.yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (yearReady) {
                    presenter.fetchData();
                }
                yearReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.yearNextButton.setColorFilter(CommonUtils.accentColor);
        binding.yearNextButton.setOnClickListener(this::onYearNextClicked);
    }

    /**
     * The arrows move the selection by one and stay put at either end. Moving to a new position
     * fires the spinner listener, which does the fetch. Example: at position 0 this does nothing,
     * while at position 3 it selects 2.
     */
    private void onMonthPreviousClicked(View v) {
        int spinnerTarget = binding.monthSpinner.getSelectedItemPosition();
        if (monthReady && spinnerTarget > 0) {
            binding.monthSpinner.setSelection(spinnerTarget - 1);
        }
    }

    private void onMonthNextClicked(View v) {
        int spinnerTarget = binding.monthSpinner.getSelectedItemPosition();
        if (monthReady && spinnerTarget < binding.monthSpinner.getCount() - 1) {
            binding.monthSpinner.setSelection(spinnerTarget + 1);
        }
    }

    private void onYearPreviousClicked(View v) {
        int spinnerTarget = binding.yearSpinner.getSelectedItemPosition();
        if (yearReady && spinnerTarget > 0) {
            binding.yearSpinner.setSelection(spinnerTarget - 1);
        }
    }

    private void onYearNextClicked(View v) {
        int spinnerTarget = binding.yearSpinner.getSelectedItemPosition();
        if (yearReady && spinnerTarget < binding.yearSpinner.getCount() - 1) {
            binding.yearSpinner.setSelection(spinnerTarget + 1);
        }
    }

    @Override
    public FilterMenuView getAreaFilter() {
        return filterMenu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_type) {
            DialogHelper.showLegendDialog(this, presenter.getCaption(), presenter.getLegends(), color);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean value = super.onPrepareOptionsMenu(menu);
        MenuItem menuType = menu.findItem(R.id.menu_type);
        // The legend item stays hidden until the presenter holds a comparison; hideLoading calls
        // invalidateOptionsMenu so this check runs again.
        if (presenter != null && presenter.getComparison() != null) {
            menuType.setVisible(true);
            menuType.getIcon().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        } else {
            menuType.setVisible(false);
        }
        return value;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void setTitle(String title, int drawable) {
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + title + "</font>"));
            // A value of 1 picks the bars icon, and any other value picks the back arrow; both are
            // tinted white.
            if (drawable == 1) {
                Drawable icon = DrawableLoader.getDrawable(getResources(), R.drawable.ic_bars_2_tab_3, null);
                if (icon != null) {
                    icon.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                    ab.setHomeAsUpIndicator(icon);
                }
            } else {
                Drawable icon = DrawableLoader.getDrawable(getResources(), R.drawable.ic_ctv_iconos_back, null);
                if (icon != null) {
                    icon.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                    ab.setHomeAsUpIndicator(icon);
                }
            }
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // Masking keeps the low 24 bits, so the bar is opaque: 0x80FF0000 becomes #ff0000,
            // solid red. The status bar gets the unmasked colour.
            String colorHex = String.format("#%06x", (0xFFFFFF & color));
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorHex)));
            setStatusBarColor(color);
        }
    }

    @Override
    public LinearLayout getContainerLayout() {
        return binding.containerLayout;
    }


    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public Spinner getMonthSpinner() {
        return binding.monthSpinner;
    }

    @Override
    public void setAreas(ArrayList areas) {
        // Needs at least one area, since the first becomes the initial option. Each call adds
        // another menu view to the container and keeps only the newest one in filterMenu.
        filterMenu = new FilterMenuView(getContext(), areas, this, color);
        filterMenu.setInitialOption(areas.get(0));
        binding.filterContainer.addView(filterMenu);
    }

    @Override
    public void onMenuVisibilityChanged(boolean showing) {

    }

    @Override
    public void onItemSelected2(Object item) {
        presenter.onAreaChanged(((CompanyArea) item).getId());
    }

    @Override
    public Spinner getYearSpinner() {
        return binding.yearSpinner;
    }

    @Override
    public void showNoData() {
        // Shows the list and hides the empty view; CompareBuilder calls this when it has rows.
        binding.emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void resetSpinners() {
        // Only reveals the reset layout and leaves the spinner selections unchanged.
        binding.resetLayout.setVisibility(View.VISIBLE);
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
        // CompareBuilder uses this to create views and casts it to BaseActivity for dialogs.
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity, so code that needs an Activity must
        // use getActivity.
        return getApplicationContext();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super. When a filter menu exists, the activity
        // closes only if closeMenuIfOpen returns true; otherwise the press is consumed.
        if (filterMenu == null || filterMenu.closeMenuIfOpen()) {
            finish();
        }
    }

    @Override
    public void hideLoading() {
        // Only refreshes the options menu so the legend item follows the new data; the loading
        // dialog itself is hidden by finishLoading.
        invalidateOptionsMenu();
    }
}
