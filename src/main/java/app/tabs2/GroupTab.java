/*
 * Shows the feed of one company area behind a custom header. perform builds the header and
 * installs it as the action bar's custom view. It then creates a CompanyAreaFragment from the
 * area, its non-reserved flag, the display options and the search state, attaches the menu host
 * and shows it. The header's icon and subtitle depend on the reserved-id check, the user's
 * interactive setting and whether the area is individual. getCompanyArea returns the wrapped area
 * itself.
 */
package app.tabs2;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.feed.presenter.CompanyAreaFragment;
import header.HeaderBar;
import app.navigation.menu.NavigationMenuHost;
import app.res.attrs.DrawableLoader;

import androidx.appcompat.app.ActionBar;

public class GroupTab implements TabAction {
    private final CompanyArea area;
    private final ResponseLogin user;
    private final boolean showAvatar;
    private final boolean showBadge;
    private final int limit;

    /**
     * These defaults match ConversationsTab: no avatar, no badge and a limit of -1.
     */
    public GroupTab(CompanyArea area, ResponseLogin user) {
        this.area = area;
        this.user = user;
        this.showAvatar = false;
        this.showBadge = false;
        this.limit = -1;
    }

    public GroupTab(CompanyArea area, ResponseLogin user, boolean showAvatar, boolean showBadge, int limit) {
        this.area = area;
        this.user = user;
        this.showAvatar = showAvatar;
        this.showBadge = showBadge;
        this.limit = limit;
    }

    @Override
    public void perform(TabScreen screen, NavigationMenuHost host) {
        configureToolbar(screen);
        CompanyAreaFragment fragment = CompanyAreaFragment.newInstance(area, !isSystemArea(), showAvatar, showBadge, limit, screen.getSearchState());
        fragment.setMenuHost(host);
        screen.showFragment(fragment);
    }

    private void configureToolbar(TabScreen screen) {
        // The header is configured even when there is no action bar, but it only appears on screen
        // when one exists.
        HeaderBar ab = screen.getTabItem();
        configureHeader(ab, screen.getSubtitleListener(), screen.getClickListener(area));

        ActionBar nb = screen.getAppActionBar();
        if (nb != null) {
            // Clears the standard subtitle so that only the custom header view carries the area's
            // name.
            nb.setSubtitle(null);
            nb.setCustomView(ab.getView());
            nb.setDisplayShowCustomEnabled(true);
            nb.setDisplayShowTitleEnabled(false);

            // When the screen disables icons, the existing home indicator and home button settings
            // are left untouched.
            if (screen.isIconEnabled()) {
                Drawable icon = DrawableLoader.getDrawable(screen.getContext().getResources(), R.drawable.tabbar_icon_groups, null);
                if (icon != null) {
                    icon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                    nb.setHomeAsUpIndicator(icon);
                }
                nb.setHomeButtonEnabled(true);
                nb.setDisplayHomeAsUpEnabled(true);
                nb.setElevation(0f);
            }
        }
    }

    private void configureHeader(HeaderBar ab, HeaderBar.SubtitleListener subtitleListener, View.OnClickListener clickListener) {
        ab.setIconUserAvailabilityVisibility(false);

        if (isSystemArea()) {
            ab.setTitle(area.getName());
            // System areas store a drawable resource id as icon; otherwise it is an image reference
            try {
                // An icon string such as "123" is parsed and loaded as a resource. A non-numeric
                // string throws NumberFormatException and falls back to a 72x72 image URL.
                ab.setIcon(DrawableLoader.getDrawable(ab.getContext().getResources(), Integer.parseInt(area.getIcon()), null));
            } catch (NumberFormatException nfe) {
                ab.setIcon(ImageUrlUtils.buildImageUrl(area.getIcon(), "72x72"));
            }
            // Reserved areas get an accent-tinted icon; other areas use a 66x66 image with a
            // transparent icon color.
            ab.setIconColor(CommonUtils.accentColor);
        } else {
            ab.setTitle(area.getName());
            ab.setIcon(ImageUrlUtils.buildImageUrl(area.getIcon(), "66x66"));
            ab.setIconColor(Color.TRANSPARENT);
        }
        // A tappable subtitle appears only for a non-null user with interactive mode on and a
        // non-individual area. The click listener is attached only for individual areas, so a
        // group area with interactive mode off gets neither.
        if (user != null && user.getConfig().isInteractiveEnabled() && !area.isIndividual()) {
            ab.setSubtitleVisibility(true);
            ab.setSubtitle(SessionStore.getText("GROUP_TAP_CHANGE"));
            if (subtitleListener != null) {
                ab.setSubtitleListener(subtitleListener);
            }
        } else {
            ab.setSubtitleVisibility(false);
            if (clickListener != null && area.isIndividual()) {
                ab.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public CompanyArea getCompanyArea() {
        return area;
    }

    // Areas with these reserved negative ids are built in by the app
    private boolean isSystemArea() {
        return area.getId().equals(String.valueOf(-2)) || area.getId().equals(String.valueOf(-5)) || area.getId().equals(String.valueOf(-8)) || area.getId().equals(String.valueOf(-7)) || area.getId().equals(String.valueOf(-9)) || area.getId().equals(String.valueOf(-10));
    }
}
