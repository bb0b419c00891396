/*
 * Loads expense categories for the logged-in user in two stages. A cached JSON copy is parsed and
 * returned at once. At the same time a network request starts, and its result reaches the listener
 * through the request callbacks. The raw cached text and the user id travel in a Bundle, so the
 * callback can compare the fresh response with the cache and update the same cache key. Listener
 * calls happen only when a listener has been set.
 */
package app.expenses;

import android.content.Context;
import android.os.Bundle;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.expenses.detail.ExpenseCategoriesRequest;

import com.valtevel.brasarex.dto.response.ResponseExpensesCategories;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class ExpenseCategoriesLoader implements ExpenseCategoriesSource, ExpenseCategoriesRequest.ExpenseCategoriesCallback {

    private final Context context;
    /**
     * Key-value store from DbHelper.getInstance; category JSON is stored under a per-user key
     * built with -1 as its first argument.
     */
    private final DbHelper cache;

    /**
     * Optional; every callback checks it for null, so without it network results are neither shown
     * nor written to the cache.
     */
    private ExpenseCategoriesListener listener;

    public ExpenseCategoriesLoader(Context context) {
        this.context = context;
        cache = DbHelper.getInstance(context);
    }

    @Override
    public void setListener(ExpenseCategoriesListener listener) {
        this.listener = listener;
    }

    @Override
    public ResponseExpensesCategories loadCategories() {
        ResponseLogin login = getLogin();

        // Returned unchanged when there is no login, so callers get an empty object and no request
        // is made.
        ResponseExpensesCategories responseExpensesCategories = new ResponseExpensesCategories();

        if (login != null) {
            String expensesCache = cache.getValue(CacheKeys.expensesCategoryKey(-1, login.getId()));
            try {
                // A parse failure is swallowed and leaves the empty object, and the network
                // request still goes out.
                responseExpensesCategories = JsonResponseParser.parseExpensesCategories(expensesCache);
            } catch (HappyException ignored) {
            }

            String url = UrlBuilder.getExpensesCategoriesUrl(login.getSessionId(), ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));

            // Loading is shown only when the parser returned null for the cached text.
            if (listener != null && responseExpensesCategories == null) {
                listener.showLoading(Localizer.getText("LOADING"));
            }
            // This local Bundle shadows the context field for the rest of the block; it carries
            // the cached text and user id to onExpenseCategoriesLoaded.
            Bundle context = new Bundle();
            context.putString("cache", expensesCache);
            context.putString("user_id", login.getId());
            ExpenseCategoriesRequest.loadExpenseCategories(url, context, this);
        }

        return responseExpensesCategories;
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException e) {
        if (listener != null) {
            // Loading ends before the error is reported.
            listener.finishLoading();
            listener.errorService(e);
        }
    }

    @Override
    public void onExpenseCategoriesLoaded(ResponseExpensesCategories responseExpensesCategories, Bundle context, String response) {
        if (listener != null) {
            // A response identical to the cached text skips both the UI update and the cache
            // write, but loading still finishes.
            if (!response.equals(context.getString("cache"))) {
                listener.setCategories(responseExpensesCategories);
                cache.putValue(CacheKeys.expensesCategoryKey(-1, context.getString("user_id")), response);
            }
            listener.finishLoading();
        }
    }

}
