/*
 * Loads the settlement list cache first and network second. fetchSettlements parses the JSON
 * cached under the type and user id and returns it at once, then starts a request.
 * onSettlementListLoaded compares the returned JSON with the cached copy, passes the response to
 * the presenter only when they differ, and stores unfiltered results back in the cache.
 * setPresenter must be called first, or loading, results and errors reach no one.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlements_list;

import contract.SettlementListModelContract;
import contract.SettlementListPresenterContract;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.expenses.detail.SettlementListRequest;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseSettlementList;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.expenses.filter.ExpenseFilter;

class SettlementListModel implements SettlementListModelContract,
        SettlementListRequest.SettlementListCallback {

    private SettlementListPresenterContract presenter;

    private final DbHelper dbHelper;

    private final Context context;

    public SettlementListModel(Context context) {
        this.context = context;
        this.dbHelper = DbHelper.getInstance(context);
    }

    @Override
    public void onSettlementListLoaded(ResponseSettlementList response, Bundle args, String json) {
        // Without a presenter the result is dropped, and nothing is cached either.
        if (presenter != null) {
            String cache = args.getString("cache");
            // When the JSON matches the cached copy, nothing is stored or redrawn, but loading
            // still finishes below. A null cache never equals the JSON, so a first load always
            // counts as new.
            if (!json.equals(cache)) {
                int type = args.getInt("type");
                String userId = args.getString("user_id");
                String key = CacheKeys.settlementsListKey(type, userId);

                // Filtered results are not stored, so the cache for a type always holds the
                // unfiltered list.
                if (!args.getBoolean("filtered")) {
                    dbHelper.putValue(key, json);
                }

                presenter.onSettlementsLoaded(response);
            }

            presenter.finishLoading();
        }
    }

    @Override
    public void setPresenter(SettlementListPresenterContract presenter) {
        this.presenter = presenter;
    }

    // Returns the cached list at once and requests a fresh one from the server
    @Override
    public ResponseSettlementList fetchSettlements(int type, ExpenseFilter filter) {
        // Without a login, no request is made and the freshly constructed response is returned.
        final ResponseLogin login = getLogin();

        ResponseSettlementList response = new ResponseSettlementList();

        if (login != null) {
            String key = CacheKeys.settlementsListKey(type, login.getId());
            String json = dbHelper.getValue(key);
            // A parse failure is ignored, leaving the freshly constructed response as the result.
            if (!TextUtils.isEmpty(json)) {
                try {
                    response = JsonResponseParser.parseSettlementList(json);
                } catch (HappyException ignored) {
                }
            }

            String url = UrlBuilder.buildSettlementListUrl(login.getSessionId(), type, filter,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            if (presenter != null) {
                // The dialog shows only when nothing is cached or a filter object is set. For
                // example, with three cached settlements and no filter, the cached rows stay
                // visible while the request runs. A non-null but empty filter still shows the
                // dialog, though below it counts as unfiltered.
                if (response.getSettlements().isEmpty() || filter != null) {
                    presenter.showLoading(SessionStore.getText("LOADING"));
                }
            }

            // These values carry the cache key parts and cached JSON through the request, so the
            // callback can compare and store.
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putString("cache", json);
            args.putString("user_id", login.getId());
            args.putBoolean("filtered", filter != null && !filter.isEmpty());

            SettlementListRequest.loadSettlementList(url, args, this);
        }

        return response;
    }


    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException exception) {
        // Loading is finished before the error is reported.
        if (presenter != null) {
            presenter.finishLoading();
            presenter.errorService(exception);
        }
    }

}
