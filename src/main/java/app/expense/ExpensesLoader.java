/*
 * Model contract for the expenses screen: it takes the presenter as its view and loads a list by
 * type, id and filter.
 */
package app.expense;

import com.valtevel.brasarex.dto.response.ResponseExpensesList;

import app.expenses.filter.ExpenseFilter;

public interface ExpensesLoader {
	void setView(ExpensesView expensesView);
	ResponseExpensesList loadExpenses(int type, String expenseId, ExpenseFilter filter);
}
