/*
 * Read-only counts: placeholders before and after, loaded data, and total size.
 */
package paging;

public interface PagingCounts {
    int getPlaceholderCountBefore();

    int getPlaceholderCountAfter();

    int getDataCount();

    int getSize();
}
