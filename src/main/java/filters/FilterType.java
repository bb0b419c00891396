package filters;

/**
 * Which list the filter screen filters, handed to it under "type": expenses, settlements or
 * processes.
 */
public enum FilterType {
    EXPENSE_FILTER,
    SETTLEMENT_FILTER,
    PROCESS_FILTER
}
