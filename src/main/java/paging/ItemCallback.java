/*
 * Callback receiving each PagingEvent through its single onEvent method.
 */
package paging;

public interface ItemCallback {
    void onEvent(PagingEvent pagingEvent);
}
