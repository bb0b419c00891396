/*
 * Presenter contract for an expenses screen: attach a view, react to status changes, and load
 * expenses by date range and a filter list.
 */
package expenses.view;

import java.util.ArrayList;

public interface ExpensesPresenter {

    void attachView(ExpensesView view);

    void onStatusChanged(int newStatus, String type);

    void loadExpenses(String startDate, String endDate, ArrayList filters);
}
