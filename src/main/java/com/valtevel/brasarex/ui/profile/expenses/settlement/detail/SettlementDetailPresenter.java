/*
 * Holds the state of the settlement-detail screen and turns the adapter's button presses into
 * dialogs, navigation or model requests. start uses the "id" restored from the extras to fetch the
 * settlement, shows any cached copy at once and rebuilds the list again when the network copy
 * differs. Send is blocked by a warning when the settlement has no name. Send and approve each
 * need a confirmation, and reject needs a typed note. Successful status changes mark the screen's
 * result through finishWithResult.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlement.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import app.expenses2.ListItem;

import com.valtevel.brasarex.beans.ChangeLog;
import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.dto.response.ResponseSettlementItem;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import settlementdetail.SettlementDetailModelContract;
import settlementdetail.SettlementDetailPresenterContract;
import settlementdetail.SettlementDetailView;

import settlementdetaillist.SettlementDetailAdapter;

class SettlementDetailPresenter implements SettlementDetailPresenterContract {
    private final SettlementDetailView view;
    private final SettlementDetailModelContract model;

    /**
     * Null until a cached or loaded copy arrives; updateList skips while it is null.
     */
    private Settlement settlement;
    /**
     * Taken from the "id" extra. start, reload and the review requests all rely on it.
     */
    private String settlementId;
    private SettlementDetailAdapter adapter;

    public SettlementDetailPresenter(SettlementDetailView view) {
        this.view = view;
        this.model = new SettlementDetailModel(view.getContext());
        this.model.attachPresenter(this);
    }

    /**
     * Receives the adapter's row actions. Its methods read settlement without a null check, so
     * they rely on the list existing only after a settlement was set.
     */
    SettlementDetailAdapter.SettlementDetailListener actionListener = new SettlementDetailAdapter.SettlementDetailListener() {
        @Override
        public void onSendClicked(String actionData) {
            if (TextUtils.isEmpty(settlement.getName())) {
                // An empty name stops sending and shows a warning in place of the confirmation.
                view.showWarning(SessionStore.getText("WARNING"), SessionStore.getText("SETTLEMENT_NO_NAME_ERROR_MSG"));
            } else {
                // On confirmation the settlement id and actionData are sent, with actionData in
                // the supervisor position.
                view.showConfirmDialog(SessionStore.getText("SEND_SETTLEMENT_MSG"), (dialog, which) -> confirmSend(actionData, dialog, which));

            }
        }

        @Override
        public void onApproveClicked(String actionData) {
            // Approval sends actionData as the approver id with an empty reason.
            view.showConfirmDialog(SessionStore.getText("APPROVE_SETTLEMENT_MSG"), (dialog, which) -> confirmApprove(actionData, dialog, which));
        }

        @Override
        public void onEditClicked() {
            view.openEditor(settlement);
        }

        @Override
        public void onRejectClicked(String actionData) {
            // The typed note comes back through the activity into updateStatus.
            view.showRejectDialog(actionData);
        }

        @Override
        public void onHistoryClicked() {
            // Opens the status-2 expense list for this settlement; returning with RESULT_OK
            // reloads.
            view.openExpenses(settlement.getId());
        }

        private void confirmSend(String actionData, DialogInterface dialog, int which) {
            model.sendSettlement(settlement.getId(), actionData);
        }

        private void confirmApprove(String actionData, DialogInterface dialog, int which) {
            // Uses the settlementId field, the id this screen was opened with, not the loaded
            // settlement's id.
            model.approveSettlement(actionData, settlementId, "");
        }

    };

    private void updateList() {
        // Keeps the adapter from being built before any data exists.
        if (settlement != null) {
            ArrayList items = buildItems();
            if (adapter == null) {
                adapter = new SettlementDetailAdapter(items, actionListener);
                view.showItems(adapter);
            } else {
                adapter.setData(items);
            }
        }
    }

    private ArrayList buildItems() {
        ArrayList data = new ArrayList();
        // Both the type 1 and type 2 rows carry the settlement; each change log becomes a type 3
        // row after them.
        data.add(new ListItem(1, settlement));
        data.add(new ListItem(2, settlement));

        for (ChangeLog log : settlement.getChangeLogs()) {
            data.add(new ListItem(3, log));
        }

        return data;
    }

    // region IMPLEMENTACIONES
    @Override
    public void start() {
        // Without an id nothing is fetched and the list stays empty.
        if (!TextUtils.isEmpty(settlementId)) {
            view.setupRecyclerView();
            // Returns the cached copy or an empty item. The fresh copy arrives later through
            // onSettlementLoaded, and only if it differs.
            ResponseSettlementItem response = model.fetchSettlement(settlementId);
            this.settlement = response.getSettlement();
            updateList();
        }
    }

    @Override
    public void showError(String m) {
        // Forwards to showMessage, which opens the loading dialog with this text.
        view.showMessage(m);
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            settlementId = bundle.getString("id");
        }
    }

    @Override
    public void reload() {
        // The returned cached value is ignored here. A changed reply refreshes the list through
        // onSettlementLoaded.
        model.fetchSettlement(settlementId);
    }

    @Override
    public void onSettlementSaved(ResponseSettlementItem response) {
        // The result is set before the rebuild, so the caller is told of the change even if the
        // list update fails.
        view.finishWithResult();
        this.settlement = response.getSettlement();
        updateList();
    }

    @Override
    public void errorService(HappyException ex) {
        this.view.errorService(ex);
    }

    @Override
    public void onSettlementLoaded(ResponseSettlementItem response) {
        this.settlement = response.getSettlement();
        updateList();
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void updateStatus(String note, String settlementId) {
        // The argument from the reject dialog goes in the approver position, and the field
        // supplies the settlement id, with the note as the reason.
        model.approveSettlement(settlementId, this.settlementId, note);
    }

    @Override
    public void onCompleted() {
        // Called after a successful review reply; it only sets the result code.
        this.view.finishWithResult();
    }
    // endregion IMPLEMENTACIONES
}
