package sidemenu;

import app.navigation.menu.NavigationMenuBase;
import app.navigation.menu.NavigationMenuHost;
import app.tabs2.TabScreen;

import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * The main screen's side menu: the menu that NavigationMenuBase builds, with its items and
 * working-hours, alerts and account views, for the drawer of MainLeftActivity.
 */
public class SideMenu extends NavigationMenuBase {

    public SideMenu(NavigationMenuHost host, ResponseLogin login, TabScreen tabScreen) {
        super(host, login, tabScreen);
    }
}
