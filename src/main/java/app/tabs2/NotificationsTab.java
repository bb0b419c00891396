/*
 * Shows notifications either inside the tab or in their own activity. When the user's config lists
 * tabs and isActiveTab(3) is false, perform starts NotificationsActivity with no extras. Otherwise
 * it titles the action bar and shows a NotificationsFragment created with 0. An empty tab list
 * always takes the in-tab path.
 */
package app.tabs2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.notifications.NotificationsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import notifications.NotificationsFragment;
import app.navigation.menu.NavigationMenuHost;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.content.res.AppCompatResources;

public class NotificationsTab implements TabAction {
    private final ResponseLogin user;

    public NotificationsTab(ResponseLogin user) {
        this.user = user;
    }

    @Override
    public void perform(TabScreen screen, NavigationMenuHost host) {
        // Tab 3 is the alerts tab
        if (user.getConfig().getListTabs().size() > 0 && !user.getConfig().isActiveTab(3)) {
            screen.startActivity2(NotificationsActivity.class, null);
        } else {
            configureToolbar(screen);
            screen.showFragment(NotificationsFragment.newInstance(0));
        }
    }

    private void configureToolbar(TabScreen screen) {
        ActionBar nb = screen.getAppActionBar();
        if (nb != null) {
            nb.setTitle(SessionStore.getText("NOTIFICATIONS"));
            nb.setDisplayShowCustomEnabled(false);
            nb.setDisplayShowTitleEnabled(true);

            // The tinted alerts icon and home button are set only for menu types 2 and 3; other
            // types keep the bar's existing indicator.
            if (user.getConfig().getMenuType() == 2 || user.getConfig().getMenuType() == 3) {
                Drawable icon = AppCompatResources.getDrawable(screen.getContext(), R.drawable.tabbar_icon_alerts_selected);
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
