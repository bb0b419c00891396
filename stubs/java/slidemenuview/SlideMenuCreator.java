/*
 * Stand-in for the menu creator of the swipe-menu expandable list library (the app names it
 * slidemenuview.SlideMenuCreator), which no registry serves: it fills the menu of a group row or
 * of a child row.
 */
package slidemenuview;

import slidemenu.SlideMenu;

public interface SlideMenuCreator {
    void createGroup(SlideMenu menu);

    void createChild(SlideMenu menu);
}
