/*
 * Presenter for a tabbed expenses list. It holds the tab index, expense id, filter and last loaded
 * expenses, asks the model to load them, and turns the result into adapter rows. showLoading shows
 * the cached result at once, and the model's request later calls showExpenses or errorService
 * through the ExpensesView methods. The adapter is created on the first refresh that builds rows
 * and is only updated after that.
 */
package app.expense;

import android.os.Bundle;

import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.dto.response.ResponseExpensesList;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.expenses.filter.ExpenseFilter;

import app.expenses2.ExpenseAdapter;
import app.expenses2.ListItem;

public class ExpensesPresenter implements ExpensesView {
	private final ExpensesScreen view;
	private final ExpensesLoader model;

	private int tabIndex;
	private ArrayList expenses = new ArrayList();
	private String expenseId = "";
	private ExpenseFilter filter = null;

	private ExpenseAdapter adapter;

	/**
	 * Retry drops the filter before reloading, so the reload is unfiltered and its result is
	 * allowed to refresh the cache.
	 */
	ExpenseAdapter.Callback adapterListener = new ExpenseAdapter.Callback() {

		@Override
		public void onRetry() {
			filter = null;
			adapter.setMediaListener(filter);
			reloadExpenses();
		}

		@Override
		public void onMediaChanged(ExpenseFilter filter) {
			view.applyFilter(filter);
		}

		@Override
		public void onExpenseClick(Expense expense) {
			openExpense(expense);
		}
	};

	private void openExpense(Expense expense) {
		view.removeExpense(expense.getId());
	};

	public ExpensesPresenter(ExpensesScreen view) {
		this.view = view;
		this.model = new ExpensesModel(view.getContext());
		this.model.setView(this);
	}

	/**
	 * getTitle indexes this array by tabIndex, so tabs 0, 1 and 2 map to these three texts in
	 * order.
	 */
	private String[] tabTitles = { SessionStore.getText("MY_PENDING_EXPENSES"), SessionStore.getText("EXPENSES_TO_REVIEW"), SessionStore.getText("EXPENSES_FROM_THE_SETTLEMENT") };

	private void refreshList() {
		// With no expenses and no filter, the empty message is shown. With a filter, an empty
		// result still builds a list that holds only the header row.
		if (expenses.isEmpty() && filter == null) {
			view.showEmptyMessage();
			return;
		}
		ArrayList items = buildItems();
		if (adapter == null) {
			adapter = new ExpenseAdapter(items, adapterListener);
			view.setAdapter(adapter);
		}
		else adapter.setData(items);
		view.showList();
	}

	// A header item followed by one item per expense
	private ArrayList buildItems() {
		ArrayList items = new ArrayList();
		items.add(new ListItem(1, null));
		for (Object o : expenses) {
			Expense expense = (Expense) o;
			items.add(new ListItem(2, expense));
		}
		return items;
	}

    @Override
	public void showLoading() {
		// tabIndex is -1 when restoreState found no saved type, and then nothing loads.
		if (tabIndex != -1) {
			view.hideRefresh();
			view.showContent();
			view.hideContent();
			// Returns the cached list synchronously; the network result arrives later through
			// showExpenses.
			ResponseExpensesList response = model.loadExpenses(tabIndex, expenseId, filter);
			expenses = response.getExpenses();
			refreshList();
		}
	}

	@Override
	public void showToast(String message) {
		view.showErrorMessage(message);
	}

	@Override
	public void restoreState(Bundle instanceState) {
		if (instanceState != null) {
			tabIndex = instanceState.getInt("type", -1);
			if (instanceState.containsKey("id")) expenseId = instanceState.getString("id");
		}
	}

	@Override
	public void reloadExpenses() {
		model.loadExpenses(tabIndex, expenseId, filter);
	}

	@Override
	public void setFilter(ExpenseFilter filter) {
		this.filter = filter;
		adapter.setMediaListener(filter);
		reloadExpenses();
	}

	@Override
	public void errorService(HappyException e) {
		view.errorService(e);
	}

	@Override
	public void clearFilter() {
		view.showEmptyState();
	}

	@Override
	public void finishLoading() {
		view.finishLoading();
	}

	@Override
	public String getTitle() {
		return tabTitles[tabIndex];
	}

	@Override
	public String getEmptyMessage() {
		if (tabIndex == 0) return SessionStore.getText("EMPTY_PENDING_EXPENSES");
		else return SessionStore.getText("EMPTY_EXPENSES_REVIEW");
	}

	@Override
	public void showExpenses(ResponseExpensesList response) {
		expenses = response.getExpenses();
		refreshList();
	}

	@Override
	public boolean isFirstTab() {
		return tabIndex == 0;
	}
}
