/*
 * Subclass of TabMenu that adds no behaviour; its constructor only calls super.
 */
package app.ui.tabs;

import menu.tabs.TabMenu;

public class TabMapLoader extends TabMenu {

    public TabMapLoader(){
        super();
    }
}
