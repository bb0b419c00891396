/*
 * The contract for each tab: act on a screen, and report its area or null.
 */
package app.tabs2;

import com.valtevel.brasarex.beans.CompanyArea;

import app.navigation.menu.NavigationMenuHost;

public interface TabAction {
    void perform(TabScreen screen, NavigationMenuHost host);
    CompanyArea getCompanyArea();
}
