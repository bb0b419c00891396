package app.filters.base;

/**
 * A filter of the filter screen (FilterData, the processes' text/type/subtype filter) as the lists
 * that hold an ExpenseFilter take it back: its summary is its description, "label: value" pairs
 * joined by commas. The list filters it locally, so it sends no request parameters of its own.
 */
public abstract class ExpenseFilter extends app.expenses.filter.ExpenseFilter {

    protected ExpenseFilter() {
        super(null, null, null, null, null);
    }

    public abstract String getDescription();

    @Override
    public String getSummary() {
        return getDescription();
    }

    protected String appendField(String description, String label, String value) {
        return appendSummary(description, label, value);
    }
}
