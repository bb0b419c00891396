/*
 * Serves the add-expense screen's data needs. It builds request URLs from the session id, app
 * version and language, and it stores the last sent expense as a per-user JSON draft.
 * fetchInitialData and sendExpense show loading through the presenter and pass this object as the
 * callback for their requests. On success a callback hands the response to the presenter and then
 * calls finishLoading. On failure it calls finishLoading and then errorService. Every presenter
 * call is null-checked, so setPresenter must run first for any result to reach the screen.
 */
package com.valtevel.brasarex.ui.profile.expenses.expense.add;

import android.content.Context;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import model.menu.MenuItem2;
import app.expenses.detail.CostcenterRequest;
import app.expenses.detail.ExpenseItemStatusRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevel.brasarex.dto.response.ResponseExpenseCostcenter;
import com.valtevel.brasarex.dto.response.ResponseExpenseItem;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.lang.reflect.Type;

public class ExpenseAddModelImpl implements ExpenseAddModel, CostcenterRequest.CostcenterCallback, ExpenseItemStatusRequest.ExpenseItemStatusCallback {
    private ExpenseAddPresenter presenter;
    private final Context context;

    /**
     * Despite its name this holds the DbHelper singleton, which stores the draft JSON.
     */
    private final DbHelper preferences;


    public ExpenseAddModelImpl(Context context) {
        this.context = context;
        this.preferences = DbHelper.getInstance(context);
    }

    @Override
    public void setPresenter(ExpenseAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void sendExpense(String recordId, MenuItem2 item) {
        ResponseLogin login = this.getUserData();
        // With no logged-in user the method returns before any loading message, request or draft
        // save.
        if (login == null) {
            return;
        }

        String sessionId = login.getSessionId();
        String appVersionCode = ContextUtils.getAppVersionCode(this.context);
        String language = ContextUtils.getAppLanguage(this.context);
        String url = UrlBuilder.buildSendExpenseUrl(sessionId, recordId, item, appVersionCode, language);

        if (this.presenter != null) {
            this.presenter.showLoading(SessionStore.getText("SENDING"));
        }

        ExpenseItemStatusRequest.loadExpenseItemStatus(url, this);
        // The draft is written once the request call returns, whatever that request's outcome.
        this.saveExpenseDraft(item);
    }

    private void saveExpenseDraft(MenuItem2 item) {
        ResponseLogin login = this.getUserData();
        if (login == null) {
            return;
        }

        Gson gson = new Gson();
        String expenseJson = gson.toJson(item);
        String userId = login.getId();
        // The key is derived from the user id, so each user has a single draft, and a new save
        // overwrites the old one.
        String key = CacheKeys.expenseDraftKey(userId);
        this.preferences.putValue(key, expenseJson);
    }

    @Override
    public void fetchInitialData() {
        ResponseLogin login = this.getUserData();
        if (login == null) {
            return;
        }

        String sessionId = login.getSessionId();
        String appVersionCode = ContextUtils.getAppVersionCode(this.context);
        String language = ContextUtils.getAppLanguage(this.context);
        String url = UrlBuilder.buildCostcenterUrl(sessionId, appVersionCode, language);

        if (this.presenter != null) {
            this.presenter.showLoading(SessionStore.getText("PREPARING"));
        }

        CostcenterRequest.loadCostcenter(url, this);
    }

    @Override
    public void onCostcenterLoaded(ResponseExpenseCostcenter response) {
        if (this.presenter != null) {
            this.presenter.setCostCenter(response);
            this.presenter.finishLoading();
        }
    }


    @Override
    public void onExpenseItemStatusLoaded(ResponseExpenseItem response) {
        if (this.presenter != null) {
            this.presenter.setExpenseItem(response);
            this.presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (this.presenter != null) {
            // Loading is ended before the error is reported, so the error handling is not left
            // under the loading dialog.
            this.presenter.finishLoading();
            this.presenter.errorService(exception);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(this.context);
    }

    @Override
    public MenuItem2 getCachedExpense() {
        // Returns null when no user is logged in. When no draft is stored, Gson's fromJson returns
        // null for a null JSON string.
        Gson gson = new Gson();

        ResponseLogin login = this.getUserData();
        if (login == null) {
            return null;
        }

        String userId = login.getId();
        String key = CacheKeys.expenseDraftKey(userId);
        String json = this.preferences.getValue(key);

        // The anonymous TypeToken subclass supplies the MenuItem2 type for Gson to deserialize
        // into.
        Type type = new TypeToken<MenuItem2>() {
        }.getType();

        return gson.fromJson(json, type);
    }
}
