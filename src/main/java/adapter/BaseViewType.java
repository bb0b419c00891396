package adapter;

/**
 * A row kind of a list adapter; getItemViewType is the adapter's view type for it.
 */
public abstract class BaseViewType {
    public abstract int getItemViewType();
}
