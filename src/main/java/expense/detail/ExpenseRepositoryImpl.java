/*
 * Loads and changes expenses over the network and caches each expense's JSON under a key built
 * from the expense id and user id in a local DbHelper store. Each public operation reads the
 * current session first and does nothing when there is none. Otherwise it builds a URL from the
 * session id, app version and language, then starts a request with this object as the callback.
 * The callbacks write returned JSON to the cache and hand results to the ExpenseItemView set
 * through setView, and they do nothing when no view is set. loadExpense returns the cached copy at
 * once and lets the network result follow.
 */
package expense.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.expenses.detail.BaseDtoRequest;
import app.expenses.detail.ExpenseItemByIdRequest;
import app.expenses.detail.ExpenseItemByTokenRequest;
import app.expenses.detail.ExpenseItemDetailRequest;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseExpenseItem;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class ExpenseRepositoryImpl implements ExpenseRepository,
        ExpenseItemByIdRequest.ExpenseItemByIdCallback,
        BaseDtoRequest.BaseDtoCallback,
        ExpenseItemDetailRequest.ExpenseItemDetailCallback,
        ExpenseItemByTokenRequest.ExpenseItemByTokenCallback {
    private final DbHelper cache;
    /**
     * Set after construction and may be null, so each callback checks it before use.
     */
    private ExpenseItemView view;
    private final Context context;

    public ExpenseRepositoryImpl(Context context) {
        this.context = context;
        cache = DbHelper.getInstance(context);
    }

    @Override
    public void setView(ExpenseItemView view) {
        this.view = view;
    }

    @Override
    public ResponseExpenseItem loadExpense(String expenseId) {
        ResponseLogin session = getUserData();
        // Starts as an empty response, so callers get a non-null object even when there is no
        // session or cache entry.
        ResponseExpenseItem result = new ResponseExpenseItem();
        if (session != null) {
            String cacheKey = CacheKeys.expenseItemKey(expenseId, session.getId());
            String cachedJson = cache.getValue(cacheKey);
            if (!TextUtils.isEmpty(cachedJson)) {
                try {
                    // A cache entry that fails to parse is ignored and the empty response is kept.
                    // The network request still runs.
                    result = JsonResponseParser.parseExpenseItem(cachedJson);
                } catch (HappyException ignored) {
                    // cache inválido
                }
            }
            String url = UrlBuilder.buildExpenseItemUrl(session.getSessionId(), expenseId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            // The loading text appears only when the cache had no expense to show.
            if (view != null && result.getExpense() == null) {
                view.showLoadingMessage(Localizer.getText("LOADING"));
            }
            Bundle extras = new Bundle();
            extras.putString("id", expenseId);
            // The cached JSON travels with the request so the callback can tell whether the server
            // content changed.
            extras.putString("cache", cachedJson);
            extras.putString("user_id", session.getId());
            // The request starts whether or not the cache held data, so a cached expense is always
            // checked against the server.
            ExpenseItemByIdRequest.loadExpenseItemById(url, extras, this);
        }
        return result;
    }

    @Override
    public void deleteExpense(String expenseId) {
        ResponseLogin session = getUserData();
        if (session != null) {
            if (view != null) {
                view.showLoadingMessage(Localizer.getText("DELETING"));
            }
            String url = UrlBuilder.buildDeleteExpenseUrl(session.getSessionId(), expenseId,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            BaseDtoRequest.loadBaseDto(url, this);
        }
    }

    @Override
    public void updateSettlement(String expenseId, String action) {
        ResponseLogin session = getUserData();
        if (session != null) {
            if (view != null) {
                view.showLoadingMessage(Localizer.getText("LOADING"));
            }
            String url = UrlBuilder.buildUpdateSettlementUrl(session.getSessionId(), expenseId, action,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            Bundle extras = new Bundle();
            extras.putString("id", expenseId);
            extras.putString("user_id", session.getId());
            ExpenseItemDetailRequest.loadExpenseItemDetail(url, extras, this);
        }
    }

    @Override
    public void updateStatus(String expenseId, String status, String comment) {
        ResponseLogin session = getUserData();
        if (session != null) {
            if (view != null) {
                view.showLoadingMessage(Localizer.getText("LOADING"));
            }
            String url = UrlBuilder.buildUpdateStatusUrl(session.getSessionId(), expenseId, status,
                    comment, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            Bundle extras = new Bundle();
            extras.putString("id", expenseId);
            extras.putString("user_id", session.getId());
            ExpenseItemByTokenRequest.loadExpenseItemByToken(url, extras, this);
        }
    }

    @Override
    public void onExpenseItemByIdLoaded(ResponseExpenseItem response, Bundle data, String cachedContent) {
        if (view != null) {
            // The cache is rewritten and the view refreshed only when the server content differs
            // from the cached value; a null stored value never matches. finishLoading runs in
            // either case.
            if (!cachedContent.equals(data.getString("cache"))) {
                String cacheKey = CacheKeys.expenseItemKey(data.getString("id"), data.getString("user_id"));
                cache.putValue(cacheKey, cachedContent);
                view.onItemRefreshed(response);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onExpenseItemByTokenLoaded(ResponseExpenseItem response, Bundle data, String cachedContent) {
        if (view != null) {
            // Status changes always overwrite the cache with the returned item and deliver it as a
            // fresh load, so the list is rebuilt.
            String cacheKey = CacheKeys.expenseItemKey(data.getString("id"), data.getString("user_id"));
            cache.putValue(cacheKey, cachedContent);
            view.onItemLoaded(response);
            view.finishLoading();
        }
    }

    @Override
    public void onBaseDtoLoaded(BaseDto response) {
        if (view != null) {
            // Only an ok status counts as success. Otherwise loading simply ends and no error is
            // reported.
            if (response.isStatusOk()) {
                view.onUpdateSuccess();
            }
            view.finishLoading();
        }
    }

    @Override
    public void onExpenseItemDetailLoaded(ResponseExpenseItem response, Bundle data, String cachedContent) {
        if (view != null) {
            String cacheKey = CacheKeys.expenseItemKey(data.getString("id"), data.getString("user_id"));
            cache.putValue(cacheKey, cachedContent);
            view.onItemLoaded(response);
            view.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            // Loading ends before the error is passed to the presenter.
            view.finishLoading();
            view.errorService(exception);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        // The session is read on every call, and a null result makes each operation skip its
        // request.
        return ResponseLogin.getInstance(context);
    }
}
