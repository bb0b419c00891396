/*
 * Opens the screen's menu on perform, changes no toolbar or fragment, and reports no company area.
 */
package app.tabs2;

import com.valtevel.brasarex.beans.CompanyArea;

import app.navigation.menu.NavigationMenuHost;

public class MenuTab implements TabAction {
    @Override
    public void perform(TabScreen screen, NavigationMenuHost host) {
        screen.openMenu();
    }

    @Override
    public CompanyArea getCompanyArea() {
        return null;
    }
}
