/*
 * Shows the working-hours fragment under the same title as the schedule registry, with behaviour
 * keyed on the user's menu type. Menu type 2 adds an accent-tinted working-hours icon as the home
 * indicator and passes false as the fragment's last argument. Every other type passes true and
 * leaves the indicator alone. getCompanyArea returns whatever CommonUtils.createScheduleArea
 * builds, calling it anew each time.
 */
package app.tabs2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.navigation.menu.NavigationMenuHost;
import workinghours.WorkingHoursFragment;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.content.res.AppCompatResources;

public class ScheduleTab implements TabAction {
    private ResponseLogin user;

    public ScheduleTab(ResponseLogin user) {
        this.user = user;
    }

    @Override
    public void perform(TabScreen screen, NavigationMenuHost host) {
        configureToolbar(screen);
        // For example, menu type 2 passes false, while menu types 1 or 3 pass true.
        screen.showFragment(WorkingHoursFragment.newInstance(false, screen.getNavigation(), user.getConfig().getMenuType() != 2));
    }

    private void configureToolbar(TabScreen screen) {
        ActionBar nb = screen.getAppActionBar();
        if (nb != null) {
            nb.setTitle(SessionStore.getText("SCHEDULE_REGISTRY"));
            nb.setDisplayShowCustomEnabled(false);
            nb.setDisplayShowTitleEnabled(true);

            // Only type 2 counts here, unlike the 2-or-3 check in the profile and notifications
            // tabs.
            if (user.getConfig().getMenuType() == 2) {
                Drawable icon = AppCompatResources.getDrawable(screen.getContext(), R.drawable.menu_icon_wh);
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
        return CommonUtils.createScheduleArea();
    }
}
