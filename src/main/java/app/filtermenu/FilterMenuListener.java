/*
 * Callbacks from the filter menu: a chosen item, and changes in menu visibility.
 */
package app.filtermenu;

public interface FilterMenuListener {
    void onItemSelected2(Object item);
    void onMenuVisibilityChanged(boolean visible);
}
