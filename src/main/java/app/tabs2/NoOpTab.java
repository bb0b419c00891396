package app.tabs2;

import com.valtevel.brasarex.beans.CompanyArea;

import app.navigation.menu.NavigationMenuHost;

/**
 * Tab action that does nothing when performed.
 */
public class NoOpTab implements TabAction {
    /**
     * Leaves the toolbar and the shown fragment exactly as they were.
     */
    @Override
    public void perform(TabScreen screen, NavigationMenuHost host) {
        // Do nothing
    }

    @Override
    public CompanyArea getCompanyArea() {
        return null;
    }
}
