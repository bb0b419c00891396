/*
 * Shows the working-hours fragment under a plain text title, with no home indicator and no user
 * lookup. The fragment receives the screen's navigation listener.
 */
package app.tabs2;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.SessionStore;

import app.navigation.menu.NavigationMenuHost;
import workinghours.WorkingHoursFragment;

import androidx.appcompat.app.ActionBar;

public class ScheduleRegistryTab implements TabAction {
    @Override
    public void perform(TabScreen screen, NavigationMenuHost host) {
        configureToolbar(screen);
        // Unlike ScheduleTab, this call always passes true as the last argument.
        screen.showFragment(WorkingHoursFragment.newInstance(false, screen.getNavigation(), true));
    }

    private void configureToolbar(TabScreen screen) {
        ActionBar nb = screen.getAppActionBar();
        if (nb != null) {
            nb.setTitle(SessionStore.getText("SCHEDULE_REGISTRY"));
            nb.setDisplayShowCustomEnabled(false);
            nb.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public CompanyArea getCompanyArea() {
        return null;
    }
}
