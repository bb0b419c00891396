package menucreator;

import swipemenu.ActionMenu;

/**
 * Fills the action menu of a group row or a child row of a SwipeMenuExpandableListView.
 */
public interface ActionMenuCreator {

    void createGroupMenu(ActionMenu menu);

    void createChildMenu(ActionMenu menu);
}
