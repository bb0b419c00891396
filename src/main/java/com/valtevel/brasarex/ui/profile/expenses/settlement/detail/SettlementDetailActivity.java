/*
 * Shows one settlement's details, its actions and its change log, and holds the dialogs and
 * navigation those actions need. onCreate builds the presenter, passes it the "id" extra and calls
 * start. The presenter drives the list through showItems and setupRecyclerView and asks for
 * dialogs and screens through the other methods. Returning from the editor or the expense list
 * with RESULT_OK triggers a reload. Both that path and finishWithResult set result code 157 for
 * whoever opened this screen.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlement.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.binding.ActivityMultimediaBinding;
import compat.ColorHelper;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.ui.profile.expenses.my_expenses.MyExpensesActivity;
import com.valtevel.brasarex.ui.profile.expenses.settlement.add.SettlementAddActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import androidx.activity.result.ActivityResult;

import settlementdetail.SettlementDetailPresenterContract;
import settlementdetail.SettlementDetailView;

import settlementdetaillist.SettlementDetailAdapter;

public class SettlementDetailActivity extends BaseActivity implements SettlementDetailView {
    /**
     * Inflated in onCreate; the toolbar and recyclerView used below come from it.
     */
    private ActivityMultimediaBinding binding;

    private SettlementDetailPresenterContract presenter;

    // region INTERACCIONES
    private void onRejectConfirmed(String settlementId, String note, boolean hide) {
        // The typed note becomes the review reason through presenter.updateStatus, which sends it
        // as a review request.
        presenter.updateStatus(note, settlementId);
    }

    private void handleResult(ActivityResult result) {
        // Only RESULT_OK counts; a cancelled child screen leaves the details unchanged.
        if (result.getResultCode() == RESULT_OK) {
            // Marks this screen's own result as changed before refreshing, so the opener learns of
            // the edit even if the reload fails.
            setResult(157);
            presenter.reload();
        }
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Same white-title HTML scheme as the add screen, using the "DETAIL" text.
            actionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + SessionStore.getText("DETAIL") + "</font>"));
            Drawable upArrow = DrawableLoader.getDrawable(getResources(), R.drawable.ic_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
            setStatusBarColor(getResources().getColor(R.color.profile_expenses_p));
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.profile_expenses_p)));
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    // endregion INTERACCIONES

    // region VISTAS
    @Override
    public void showItems(SettlementDetailAdapter adapter) {
        // Called once, when the presenter first builds its adapter.
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showConfirmDialog(String message, DialogInterface.OnClickListener callback) {
        // Uses localized title and button labels; the helper receives the callback that the
        // presenter uses to start send or approve.
        DialogHelper.showConfirmWithCancel(this, SessionStore.getText("WARNING"), message, SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), callback);
    }

    @Override
    public void showMessage(String message) {
        // The presenter routes its loading texts here through showError, so each one opens the
        // loading dialog.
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
        // The application context is what the presenter passes to the model for cache and login
        // access.
        return getApplicationContext();
    }

    @Override
    public void showRejectDialog(String settlementId) {
        // Captured so the dialog lambda can call the private handler with the settlement id given
        // here.
        SettlementDetailActivity activity = this;
        // The text dialog starts with an empty value. Its result lambda receives the note and a
        // flag, and both go on to onRejectConfirmed.
        DialogHelper.showTextInputDialog(
                this,
                SessionStore.getText("REJECT_SETTLEMENT"),
                SessionStore.getText("REJECT"),
                SessionStore.getText("REJECT_EXPENSE_HINT"),
                "",
                false,
                getResources().getColor(R.color.profile_expenses_p),
                getResources().getColor(R.color.danger_dark_base),
                (note, hide) -> activity.onRejectConfirmed(settlementId, note, hide),
                true
        );
    }

    @Override
    public void openEditor(Settlement settlement) {
        // The settlement goes under "settlement" as a Serializable, the key
        // SettlementAddPresenter.restoreState reads.
        Intent intent = new Intent(getContext(), SettlementAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("settlement", settlement);
        intent.putExtras(bundle);
        // The result is routed to handleResult, which reloads only on RESULT_OK.
        launcher.launch(intent, result -> {
            handleResult((ActivityResult) result);
        });
    }

    @Override
    public void setupRecyclerView() {
        // Vertical and not reversed. The presenter calls this before fetching, so the list is
        // ready when the adapter arrives.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void showWarning(String title, String message) {
        // A plain informational dialog, used when sending is blocked because the settlement has no
        // name.
        DialogHelper.showInfoMessage(this, title, message);
    }
    // endregion VISTAS

    // region SOBREESCRITURAS
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMultimediaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Built before restoreState so the extras reach it. Its constructor also calls getContext.
        presenter = new SettlementDetailPresenter(this);
        setupActionBar();
        if (getIntent() != null) {
            presenter.restoreState(getIntent().getExtras());
        }
        // Does nothing when the extras held no "id".
        presenter.start();
    }
    // endregion SOBREESCRITURAS

    @Override
    public void openExpenses(String settlementId) {
        Intent intent = new Intent(getContext(), MyExpensesActivity.class);
        Bundle bundle = new Bundle();
        // Type 2 with the settlement id matches the status-2 query used elsewhere for a
        // settlement's own expenses.
        bundle.putInt("type", 2);
        bundle.putString("id", settlementId);
        intent.putExtras(bundle);
        launcher.launch(intent, result -> {
            handleResult((ActivityResult) result);
        });
    }

    /**
     * Gives the layout manager this activity as its context.
     */
    public SettlementDetailActivity getActivity() {
        return this;
    }

    @Override
    public void finishWithResult() {
        // Sets code 157 without finishing, so the user stays on the details and the caller sees
        // the change on return.
        setResult(157);
    }
}
