/*
 * Opens the conversations screen for one company area. perform first sets the action bar to a
 * plain text title, with an accent-tinted chats icon as its home indicator. It then builds a
 * CompanyAreaFragment for the area, gives it the navigation menu host and shows it on the screen.
 * The fragment is told whether the area lies outside the reserved ids and receives the screen's
 * current search state. The only constructor fixes avatar and badge display off and the limit at
 * -1.
 */
package app.tabs2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.feed.presenter.CompanyAreaFragment;
import app.navigation.menu.NavigationMenuHost;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.content.res.AppCompatResources;

public class ConversationsTab implements TabAction {
    private final CompanyArea area;
    private final ResponseLogin user;
    private final boolean showAvatar;
    private final boolean showBadge;
    private final int limit;

    public ConversationsTab(CompanyArea area, ResponseLogin user) {
        this.area = area;
        this.user = user;
        this.showAvatar = false;
        this.showBadge = false;
        this.limit = -1;
    }

    @Override
    public void perform(TabScreen screen, NavigationMenuHost host) {
        configureToolbar(screen);
        // The second argument is true only for ids outside the reserved set. The final false is
        // passed straight to newInstanceWithMenu.
        CompanyAreaFragment fragment = CompanyAreaFragment.newInstanceWithMenu(area, !isSystemArea(), showAvatar, showBadge, limit, screen.getSearchState(), false);
        fragment.setMenuHost(host);
        screen.showFragment(fragment);
    }

    private void configureToolbar(TabScreen screen) {
        ActionBar nb = screen.getAppActionBar();
        // Without an action bar the fragment is still shown, but no title or icon is set.
        if (nb != null) {
            nb.setTitle(SessionStore.getText("CONVERSATIONS"));
            nb.setDisplayShowCustomEnabled(false);
            nb.setDisplayShowTitleEnabled(true);

            Drawable icon = AppCompatResources.getDrawable(screen.getContext(), R.drawable.tabbar_icon_chats_selected);
            icon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            nb.setHomeAsUpIndicator(icon);

            nb.setHomeButtonEnabled(true);
            nb.setDisplayHomeAsUpEnabled(true);
            nb.setElevation(0f);
        }
    }

    @Override
    public CompanyArea getCompanyArea() {
        return null;
    }

    // Areas with these reserved negative ids are built in by the app
    private boolean isSystemArea() {
        // The ids are compared as strings, so "-2" matches but "-02" does not.
        return area.getId().equals(String.valueOf(-2)) || area.getId().equals(String.valueOf(-5)) || area.getId().equals(String.valueOf(-8)) || area.getId().equals(String.valueOf(-7)) || area.getId().equals(String.valueOf(-9)) || area.getId().equals(String.valueOf(-10));
    }
}
