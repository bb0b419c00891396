/*
 * Presenter contract for the expenses screen. The model calls it back with loaded lists, loading
 * end, errors and toast text. The screen uses it for state restore, filtering, titles and reloads.
 */
package app.expense;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseExpensesList;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.expenses.filter.ExpenseFilter;

public interface ExpensesView {
	void showLoading();
	void errorService(HappyException e);
	void finishLoading();
	void restoreState(Bundle instanceState);

	void showToast(String message);
	void setFilter(ExpenseFilter filter);
	void clearFilter();

	String getTitle();
	String getEmptyMessage();

	boolean isFirstTab();

	void showExpenses(ResponseExpensesList response);

	void reloadExpenses();
}
