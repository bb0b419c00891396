/*
 * Hosts the screen where expenses are added to a settlement, showing them in a RecyclerView under
 * a save button. onCreate builds the presenter, hands it the intent extras and calls showLoading.
 * The presenter then calls back into onBack, showSettlementForm and showDetail to set up the list,
 * and into showMessage and finishLoading around each request. Pressing save asks the presenter to
 * submit the checked expenses. A successful save reaches showSettlementTotal, which returns the
 * saved settlement to the caller and closes the screen.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlement.add;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;
import bindings.ActivityAddSettlementBinding;
import compat.ColorHelper;
import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import expenses.view.ExpensesView;
import expenses.view.SettlementDetailView;
import expenses.ExpensesAdapter;

public class SettlementAddActivity extends BaseActivity implements SettlementDetailView {
    /**
     * Inflated in onCreate before any other member runs, so every view access below depends on
     * onCreate having run first.
     */
    private ActivityAddSettlementBinding binding;

    /**
     * Typed by the ExpensesView interface. The concrete SettlementAddPresenter is the only
     * collaborator, and the model never talks to this activity directly.
     */
    private ExpensesView presenter;


    // region ACCIONES
    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is wrapped in an HTML font tag so the localized text shows in the white
            // resource colour, given as a hex string.
            actionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + SessionStore.getText("ADD_TO_SETTLEMENT") + "</font>"));
            Drawable upArrow = DrawableLoader.getDrawable(getResources(), R.drawable.ic_back, null);
            if (upArrow != null) {
                // SRC_ATOP tints the back arrow's opaque pixels white and leaves the transparent
                // ones alone.
                upArrow.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
            // The status bar and the action bar share one colour resource, so both must change
            // together.
            setStatusBarColor(getResources().getColor(R.color.profile_expenses_p));
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.profile_expenses_p)));
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onSaveClicked(View view) {
        // The presenter's showEmptyState sends the settlement id, its name and the checked
        // expenses to the save request; it does not validate anything first.
        presenter.showEmptyState();
    }
    // endregion ACCIONES

    // region IMPLEMENTACIONES
    @Override
    public void showDetail(ExpensesAdapter adapter) {
        // The presenter calls this once, when it first builds the adapter; later refreshes go
        // through adapter.setData instead.
        binding.expensesRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String message) {
        // Each request message ("LOADING", "SAVING") opens the loading dialog, which stays up
        // until finishLoading.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException ex) {
        handleError(ex);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        // The presenter passes this application context to the model for DbHelper and login
        // lookups, so nothing holds the activity itself.
        return getApplicationContext();
    }


    @Override
    public void onBack() {
        // The presenter calls this from showLoading before it attaches any adapter, so the list
        // has a layout manager in place in time.
        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
        binding.expensesRecyclerView.setLayoutManager(manager);
    }
    // endregion IMPLEMENTACIONES


    // region OVERRIDES
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddSettlementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must come before restoreState and showLoading. The constructor also builds the model
        // from getContext().
        presenter = new SettlementAddPresenter(this);
        setupActionBar();
        if (getIntent() != null) {
            // The extras may carry a serialized "settlement" put there by
            // SettlementDetailActivity.openEditor. Without one, the presenter starts from a new,
            // empty Settlement.
            presenter.restoreState(getIntent().getExtras());
        }
        // Sets up the form, requests the status-0 expense list and shows the first rows.
        presenter.showLoading();
        hideKeyboard2();
    }
    // endregion OVERRIDES

    @Override
    public void showSettlementForm() {
        binding.addExpenseButton.setText(SessionStore.getText("SAVE"));
        binding.addExpenseButton.setColorButton(getResources().getColor(R.color.profile_expenses_p));
        // Sets up the single save action. Repeated presses each send a new save request.
        binding.addExpenseButton.setClickListener(v -> onSaveClicked(v));
    }

    public SettlementAddActivity getActivity() {
        return this;
    }

    @Override
    public void showSettlementTotal(Settlement model) {
        // The saved settlement travels under the "settlement" key with RESULT_OK.
        // SettlementDetailActivity.handleResult reacts only to that code by reloading.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("settlement", model);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
