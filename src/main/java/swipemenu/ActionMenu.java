package swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of one row of a SwipeMenuExpandableListView, built by its ActionMenuCreator when the
 * row is opened. A child row's menu carries 1000 plus the adapter's view type of that child.
 */
public class ActionMenu {

    private final Context context;
    private final int viewType;
    private final List<ActionMenuItem> items = new ArrayList<>();

    public ActionMenu(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public Context getContext() {
        return context;
    }

    public int getViewType() {
        return viewType;
    }

    public void addItem(ActionMenuItem item) {
        items.add(item);
    }

    public List<ActionMenuItem> getItems() {
        return items;
    }
}
