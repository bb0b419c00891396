/*
 * Loads an expenses list for the logged-in user. It returns any cached copy at once, then starts a
 * network request whose callback updates the cache and pushes the result to the presenter. The
 * cached JSON and the request parameters travel in a Bundle, so the callback can decide whether to
 * rewrite the cache and under which key.
 */
package app.expense;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseExpensesList;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.expenses.detail.ExpensesListRequest;

import app.expenses.filter.ExpenseFilter;

public class ExpensesModel implements ExpensesLoader, ExpensesListRequest.ExpensesListCallback {
	
	private ExpensesView presenter;
	private final Context context;
	private final DbHelper cache;

	public ExpensesModel(Context context) {
		this.context = context;
		this.cache = DbHelper.getInstance(context);
	}

	@Override
	public void setView(ExpensesView expensesView) {
		this.presenter = expensesView;
	}

	@Override
	public ResponseExpensesList loadExpenses(int type, String expenseId, ExpenseFilter filter) {
		// Without a login, nothing is requested and an empty response is returned.
		ResponseLogin login = getLogin();
		ResponseExpensesList response = new ResponseExpensesList();
		if (login != null) {
			String cacheKey = CacheKeys.expensesListKey(type, expenseId, login.getId());
			String data = cache.getValue(cacheKey);
			if (!TextUtils.isEmpty(data)) {
				// A parse failure is swallowed, which leaves the empty response in place.
				try {
					response = JsonResponseParser.parseExpensesList(data);
				}
				catch (HappyException e) {}
			}
			String url = UrlBuilder.buildExpensesUrl(login.getSessionId(), type, expenseId, filter, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
			// The loading text appears only when the cache gave no expenses or a filter object is
			// passed, even an empty one.
			if (presenter != null && (response.getExpenses().isEmpty() || filter != null))
				presenter.showToast(SessionStore.getText("LOADING"));
			Bundle config = new Bundle();
			config.putInt("type", type);
			config.putString("id", expenseId);
			// The raw cached string, which may be null, is passed along so the callback can
			// compare it with the fresh JSON.
			config.putString("cache", data);
			config.putString("user_id", login.getId());
			// True when no filter or an empty filter is in effect; only these unfiltered results
			// may be written to the cache.
			config.putBoolean("filter", filter == null || filter.isEmpty());
			ExpensesListRequest.loadExpensesList(url, config, this);
		}
		return response;
	}

	@Override
	public void onExpensesListLoaded(ResponseExpensesList response, Bundle config, String jsonString) {
		if (presenter != null) {
			// Writes only when the JSON changed and the request was unfiltered; for example, a
			// filtered list never overwrites the cached full list.
			if (!jsonString.equals(config.getString("cache")) && config.getBoolean("filter")) {
				// Actualiza la caché de gastos
				int type = config.getInt("type");
				String id = config.getString("id");
				cache.putValue(CacheKeys.expensesListKey(type, id, config.getString("user_id")), jsonString);
			}
			presenter.showExpenses(response);
			presenter.finishLoading();
		}
	}

	@Override
	public void failureCall(HappyException e) {
		if (presenter != null) {
			presenter.finishLoading();
			presenter.errorService(e);
		}
	}

	public ResponseLogin getLogin() {
		return ResponseLogin.getInstance(context);
	}
}
