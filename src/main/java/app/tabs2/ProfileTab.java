/*
 * Routes the profile tab by user state and tab configuration. A user whose state is 1 is sent to
 * LoginActivity with "register_public_user" set to true, instead of seeing a profile. Otherwise,
 * if the config lists tabs and tab 2 is not active, ProfileActivity opens with the user's id under
 * "identifier". In every other case the action bar is titled and ProfileFragment is shown for that
 * id inside the tab.
 */
package app.tabs2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.navigation.menu.NavigationMenuHost;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.content.res.AppCompatResources;

import app.feed.ProfileFragment;

public class ProfileTab implements TabAction {
    private final ResponseLogin user;

    public ProfileTab(ResponseLogin user) {
        this.user = user;
    }

    @Override
    public void perform(TabScreen screen, NavigationMenuHost host) {
        // State is checked before the tab list, so a state-1 user reaches the login screen
        // whatever the tab configuration.
        if (user.getState() == 1) {
            Bundle extras = new Bundle();
            extras.putBoolean("register_public_user", true);
            screen.startActivity2(LoginActivity.class, extras);
        } else {
            // Tab 2 is the profile tab
            if (user.getConfig().getListTabs().size() > 0 && !user.getConfig().isActiveTab(2)) {
                Bundle extras = new Bundle();
                extras.putString("identifier", user.getId());
                screen.startActivity2(ProfileActivity.class, extras);
            } else {
                configureToolbar(screen);
                screen.showFragment(ProfileFragment.newInstance(user.getId()));
            }
        }
    }

    private void configureToolbar(TabScreen screen) {
        ActionBar nb = screen.getAppActionBar();
        if (nb != null) {
            nb.setTitle(SessionStore.getText("MY_PROFILE"));
            nb.setDisplayShowCustomEnabled(false);
            nb.setDisplayShowTitleEnabled(true);

            // As in NotificationsTab, the tinted icon and home button are applied only for menu
            // types 2 and 3.
            if (user.getConfig().getMenuType() == 2 || user.getConfig().getMenuType() == 3) {
                Drawable icon = AppCompatResources.getDrawable(screen.getContext(), R.drawable.tabbar_icon_profile_selected);
                icon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                nb.setHomeAsUpIndicator(icon);

                nb.setHomeButtonEnabled(true);
                nb.setDisplayHomeAsUpEnabled(true);
                nb.setElevation(0f);
            }
        }
    }

    @Override
    public CompanyArea getCompanyArea() {
        return null;
    }
}
