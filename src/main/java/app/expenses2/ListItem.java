/*
 * Pairs a payload with the int view type the adapter uses to choose a row layout.
 */
package app.expenses2;

public class ListItem<T> {
    private T data;
    private int viewType;

    public ListItem(int viewType, T data) {
        this.viewType = viewType;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getViewType() {
        return viewType;
    }
}
