/*
 * Stand-in for the expandable list of the swipe-menu library (the app's favourites list), which no
 * registry serves: only the members the app calls. Instead of a swipe, a long press on a row opens
 * the menu its SlideMenuCreator builds; the chosen item goes to the menu item listener with the
 * row's group and child positions (child -1 for a group row).
 */
package slidemenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import slidemenu.SlideMenu;

public class SlideMenuExpandableListView extends ExpandableListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int groupPosition, int childPosition, SlideMenu menu, int index);
    }

    private SlideMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SlideMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> showMenu(view, getExpandableListPosition(position)));
    }

    public void setMenuCreator(SlideMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    private boolean showMenu(View row, long packedPosition) {
        if (menuCreator == null || menuItemClickListener == null) {
            return false;
        }
        int group = getPackedPositionGroup(packedPosition);
        boolean isChild = getPackedPositionType(packedPosition) == PACKED_POSITION_TYPE_CHILD;
        int child = isChild ? getPackedPositionChild(packedPosition) : -1;
        SlideMenu menu = new SlideMenu();
        if (isChild) {
            menuCreator.createChild(menu);
        } else {
            menuCreator.createGroup(menu);
        }
        if (menu.getItems().isEmpty()) {
            return false;
        }
        PopupMenu popup = new PopupMenu(getContext(), row);
        for (int i = 0; i < menu.getItems().size(); i++) {
            popup.getMenu().add(0, i, i, menu.getItems().get(i).getTitle());
        }
        popup.setOnMenuItemClickListener(item -> menuItemClickListener.onMenuItemClick(group, child, menu, item.getItemId()));
        popup.show();
        return true;
    }
}
