package user;

import app.navigation.menu.NavigationMenuBase;
import app.navigation.menu.NavigationMenuHost;
import app.tabs2.TabScreen;

import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * The messenger main screen's account menu: the menu that NavigationMenuBase builds, reloaded
 * when the screen reloads everything or the user's data changes.
 */
public class UserPresenter extends NavigationMenuBase {

    public UserPresenter(NavigationMenuHost host, ResponseLogin login, TabScreen tabScreen) {
        super(host, login, tabScreen);
    }

    /** Signs the stored account back in the way its client's login type requires. */
    public void reloadData() {
        refreshClientApi();
    }

    /** Redraws the account icon from the sessions stored now. */
    public void refresh() {
        updateAccountIcon();
    }
}
