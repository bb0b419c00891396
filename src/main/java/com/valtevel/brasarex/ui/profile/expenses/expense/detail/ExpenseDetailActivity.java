/*
 * Shows one expense's detail screen and relays user actions to an ExpenseDetailPresenter, which
 * onCreate creates and which calls back through the ExpenseDetailView methods. Startup order is
 * toolbar setup, then presenter.restoreState with the launch extras, then presenter.loadData. The
 * activity sets result code 157 for its caller after a successful edit or when hideLoading runs,
 * and MyExpensesActivity turns that code into RESULT_OK. A delete action appears in the options
 * menu only when presenter.canEdit() is true, and clearList makes that check run again.
 */
package com.valtevel.brasarex.ui.profile.expenses.expense.detail;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.ui.profile.expenses.expense.add.ExpenseAddActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import app.expenses.ui.ExpenseAdapter;

import app.binding.ActivityMultimediaBinding;

import expense.detail.ExpenseDetailPresenter;
import expense.detail.ExpenseDetailView;
import expense.detail.ExpenseItemView;

public class ExpenseDetailActivity extends BaseActivity implements ExpenseDetailView {

    /**
     * Typed as ExpenseItemView but assigned an ExpenseDetailPresenter in onCreate; every callback
     * below relies on it being set there first.
     */
    private ExpenseItemView presenter;

    /**
     * Inflated in onCreate before setContentView; its toolbar, recyclerView and root are the views
     * this class touches.
     */
    private ActivityMultimediaBinding binding;

    /**
     * Positive-button handler of the delete confirmation; the dialog and button index are ignored,
     * so any click routed here calls presenter.requestDelete.
     */
    private void onDeleteConfirmed(DialogInterface d, int which) {
        presenter.requestDelete();
    }

    /**
     * Receives the typed text and the notify flag from the reject input dialog opened in
     * setSettlementOptionsVisible and hands both to the presenter unchanged.
     */
    private void onRejectConfirmed(String message, boolean notify) {
        presenter.submitDecision(message, notify);
    }

    /**
     * Result of the ExpenseAddActivity opened from showExpense. Only RESULT_OK counts: this screen
     * then sets its own result to 157 so the list reloads, and asks the presenter to refresh this
     * expense; a cancel changes neither.
     */
    private void onEditResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            setResult(157);
            presenter.refresh();
        }
    }

    /**
     * Styles the action bar in the expenses colour: the title is wrapped in an HTML font tag
     * carrying white as a hex string, and the up drawable is tinted white with SRC_ATOP. All of it
     * is skipped when no support action bar exists.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + SessionStore.getText("DETAIL") + "</font>"));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            // If the drawable cannot be loaded, the default up indicator is kept.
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
    public void setAdapter(ExpenseAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        // Title and button labels come from SessionStore text keys; the given listener is what
        // runs on accept.
        DialogHelper.showConfirmWithCancel(this, SessionStore.getText("WARNING"), message, SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), listener);
    }

    @Override
    public void showExpense(Expense expense) {
        // Opens the add screen in edit mode by passing the whole expense as a Serializable under
        // the key "Expense"; the launcher callback routes its result to onEditResult.
        Intent addIntent = new Intent(this, ExpenseAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Expense", expense);
        addIntent.putExtras(bundle);
        launcher.launch(addIntent, given0 -> onEditResult((ActivityResult) given0));
    }

    @Override
    public void clearList() {
        // Forces onCreateOptionsMenu to run again, so the delete item reflects presenter.canEdit()
        // afresh.
        invalidateOptionsMenu();
    }

    @Override
    public void navigateBack() {
        finish();
    }

    @Override
    public void showErrorMessage(String message) {
        // The error text is shown through the shared loading dialog rather than a separate message
        // view.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException he) {
        handleError(he);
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
        // Returns the application context, not the activity; getActivity() returns the activity
        // itself.
        return getApplicationContext();
    }

    @Override
    public void setSettlementOptionsVisible(boolean visible) {
        // Opens the reject input dialog; visible is forwarded to DialogHelper, and the confirmed
        // text and flag go to onRejectConfirmed.
        DialogHelper.showTextInputDialog(this, SessionStore.getText("REJECT_EXPENSE"), SessionStore.getText("REJECT"), SessionStore.getText("REJECT_EXPENSE_HINT"), SessionStore.getText("CHECK_REJECT_EXPENSE"), visible, getResources().getColor(R.color.profile_expenses_p), getResources().getColor(R.color.danger_dark_base), (message, notify) -> onRejectConfirmed(message, notify), true);
    }

    @Override
    public void showLoading() {
        // Sets a vertical, non-reversed linear layout manager on the list; a RecyclerView lays out
        // no items without one.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMultimediaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter is created after setContentView so its callbacks can reach binding, and
        // restoreState runs before loadData so the load sees the launch extras, such as the "id"
        // string that MyExpensesActivity puts in.
        presenter = new ExpenseDetailPresenter(this);
        setupToolbar();
        if (getIntent() != null) {
            presenter.restoreState(getIntent().getExtras());
        }
        presenter.loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (presenter.canEdit()) {
            // 1255 is the id of the delete action handled in onOptionsItemSelected
            MenuItem add = menu.add(0, 1255, 1, SessionStore.getText("DELETE"));
            SpannableString spannableString = new SpannableString(SessionStore.getText("DELETE"));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_100)), 0, spannableString.length(), 0);
            add.setIcon(R.drawable.wow_icon_delete);
            add.getIcon().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            add.setTitle(spannableString);
            add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // Returning true shows the menu even when no item was added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        switch (menu.getItemId()) {
            // This item goes back through onBackPressed and returns true at once, so the
            // superclass never sees it.
            case 16908332: {
                onBackPressed();
                return true;
            }
            case 1255: {
                // Deleting takes two steps: this only opens the confirmation, and
                // presenter.requestDelete runs later from onDeleteConfirmed; the break lets the
                // superclass also handle the item.
                showConfirmDialog(SessionStore.getText("DELETE_EXPENSE_MSG"), (d, w) -> onDeleteConfirmed(d, w));
                break;
            }
        }
        return super.onOptionsItemSelected(menu);
    }

    @Override
    public void hideLoading() {
        // Sets 157 as the result without finishing; the caller receives it only once this activity
        // finishes.
        setResult(157);
    }
}
