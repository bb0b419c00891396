/*
 * Runs the network calls for the add-settlement screen and reports results to the attached
 * presenter. onStatusChanged asks for an expense list for a status and settlement id, and
 * loadExpenses sends the save request with the chosen expenses. Both return early, with no message
 * and no callback, when ResponseLogin has no instance. Success callbacks update the presenter and
 * then end loading. Failures end loading before reporting the error.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlement.add;

import android.content.Context;
import android.os.Bundle;

import app.cache4.DbHelper;
import app.expenses.detail.ExpensesListRequest;
import app.expenses.detail.SettlementItemRequest;

import com.valtevel.brasarex.dto.response.ResponseExpensesList;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseSettlementItem;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import expenses.view.ExpensesPresenter;
import expenses.view.ExpensesView;

class SettlementAddModel implements ExpensesPresenter, ExpensesListRequest.ExpensesListCallback, SettlementItemRequest.SettlementItemCallback {
    private final Context context;
    private final DbHelper repository;

    /**
     * The presenter attached through attachView. Every callback checks it for null, so a response
     * that arrives before attachment is dropped.
     */
    private ExpensesView view;

    public SettlementAddModel(Context context) {
        this.context = context;
        this.repository = DbHelper.getInstance(context);
    }

    @Override
    public void onExpensesListLoaded(ResponseExpensesList response, Bundle bundle, String responseString) {
        if (this.view != null) {
            // The "type" value is the status first given to onStatusChanged. It lets the presenter
            // tell the base list (0) from the settlement's own expenses (2).
            this.view.showExpenses(response, bundle.getInt("type"));
            this.view.finishLoading();
        }
    }

    @Override
    public void onSettlementItemLoaded(ResponseSettlementItem response) {
        if (this.view != null) {
            // The presenter forwards this settlement to the activity, which returns it as the
            // screen result and finishes.
            this.view.showSettlement(response.getSettlement());
            this.view.finishLoading();
        }
    }

    @Override
    public void attachView(ExpensesView view) {
        this.view = view;
    }

    @Override
    public void onStatusChanged(int status, String expense) {
        // With no login, no request is made and the presenter gets no callback, so no loading
        // dialog is left open.
        ResponseLogin login = getLogin();
        if (login != null) {
            // build url
            String url = UrlBuilder.buildExpensesListUrl(login.getSessionId(), status, expense, null, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (this.view != null) {
                // The loading message appears before the request starts, so finishLoading in the
                // callback has a dialog to close.
                this.view.showMessage(SessionStore.getText("LOADING"));
            }
            Bundle bundle = new Bundle();
            // The callback reads "type" back from the bundle it receives, so these keys must match
            // onExpensesListLoaded.
            bundle.putInt("type", status);
            bundle.putString("id", expense);
            ExpensesListRequest.loadExpensesList(url, bundle, this);
        }
    }

    @Override
    public void loadExpenses(String id, String name, ArrayList list) {
        ResponseLogin login = getLogin();
        if (login != null) {
            // The selected expense list goes to the URL builder as is, so the request carries
            // whatever was checked at the moment of saving.
            String url = UrlBuilder.buildSaveSettlementUrl(login.getSessionId(), id, name, list, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (this.view != null) {
                this.view.showMessage(SessionStore.getText("SAVING"));
            }
            // The response comes back through onSettlementItemLoaded, or failureCall on error.
            SettlementItemRequest.loadSettlementItem(url, this);
        }
    }

    public ResponseLogin getLogin() {
        // A fresh lookup on each request, so a logout between calls stops later requests.
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException ex) {
        if (this.view != null) {
            // Loading is closed before the error is handled, so any error dialog is not stacked
            // under the loading one.
            this.view.finishLoading();
            this.view.errorService(ex);
        }
    }
}
