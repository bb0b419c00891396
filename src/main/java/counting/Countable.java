package counting;

/**
 * Implemented by data items that can report a count of their own.
 */
public interface Countable {
    /**
     * Provide a count for a data item.
     */
    int getCount();
}
