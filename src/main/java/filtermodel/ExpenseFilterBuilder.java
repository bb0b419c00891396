package filtermodel;

import app.base.mvp.BaseView;
import app.expenses.filter.ExpenseFilterPresenter;
import app.filters.FilterPresenter;
import filters.FilterType;

/**
 * Picks the filter screen's presenter for the list it filters: the cost center and category form
 * for expenses and settlements, the text, type and subtype form for processes. No type, no
 * presenter.
 */
public class ExpenseFilterBuilder {

    public BaseView create(FilterType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case PROCESS_FILTER:
                return new FilterPresenter();
            case EXPENSE_FILTER:
            case SETTLEMENT_FILTER:
            default:
                return new ExpenseFilterPresenter();
        }
    }
}
