/*
 * Stand-in for the row menu of the swipe-menu expandable list library (the app names it
 * slidemenu.SlideMenu), which no registry serves: only the members the app calls. It holds the
 * items a SlideMenuCreator adds for one row.
 */
package slidemenu;

import java.util.ArrayList;
import java.util.List;

public class SlideMenu {
    private final List<SlideMenuItem> items = new ArrayList<>();

    public void addItem(SlideMenuItem item) {
        items.add(item);
    }

    public List<SlideMenuItem> getItems() {
        return items;
    }
}
