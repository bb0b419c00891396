/*
 * View operations the expenses presenter drives: attaching the adapter, switching between list,
 * empty and content states, applying filters, and reporting errors and messages.
 */
package app.expense;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.expenses2.ExpenseAdapter;

import app.base.BaseView;

import app.expenses.filter.ExpenseFilter;

public interface ExpensesScreen extends BaseView {
	void setAdapter(ExpenseAdapter adapter);
	void showList();
	void showEmptyState();
	void showContent();
	void hideContent();
	void hideRefresh();
	void removeExpense(String expenseId);
	void applyFilter(ExpenseFilter expenseFilter);
	void showEmptyMessage();
	void errorService(HappyException exception);

	void showErrorMessage(String message);
}
