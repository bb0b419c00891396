/*
 * Builds or reuses the bottom tab bar inside a root view from a config, and forwards selection and
 * unread state to it. With no config or an empty tab list, the bar is removed and the content
 * area's bottom margin is cleared. Otherwise a bar is created if none exists, the content gets a
 * 50 dp bottom margin to make room, and the config is bound. The other public methods do nothing
 * when no bar exists.
 */
package app.ui.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Config;
import com.valtevel.brasarex.utils.ContextUtils;

import app.tabs2.TabAction;
import app.tabs2.TabScreen;

public class TabBarManager {

    private TabBar tabBar;

    public TabBarManager(TabScreen host, ViewGroup rootView, Config config, CompanyArea area, boolean changeArea) {
        // An existing bar is found by a fixed id and emptied before it is rebound.
        this.tabBar = rootView.findViewById(59826565);

        if (this.tabBar != null) {
            this.tabBar.removeAllViews();
        }

        if (config == null || config.getListTabs().isEmpty()) {
            if(this.tabBar != null) {
                rootView.removeView(this.tabBar);
            }

            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) ((FrameLayout) rootView.findViewById(R.id.contentMain)).getLayoutParams();
            contentParams.setMargins(0, 0, 0, 0);

            return;
        }

        if(this.tabBar == null) {
            this.tabBar = new TabBar(host, area);

            rootView.addView(this.tabBar);

            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) ((FrameLayout) rootView.findViewById(R.id.contentMain)).getLayoutParams();
            contentParams.setMargins(0, 0, 0, ContextUtils.dpToPx(50));
        } else if(changeArea) {
            // An existing bar is reloaded only when the area changed; otherwise it just receives
            // the new config.
            this.tabBar.reload();
        }

        this.tabBar.bindConfig(config);
    }

    public int getSelectedPosition() {
        return this.tabBar != null ? this.tabBar.getSelectedPosition() : 0;
    }

    /**
     * Assumes every child of the bar is a TabItemView. The child whose index equals position is
     * selected and all others are deselected, so an out-of-range position deselects them all.
     */
    public void updateSelection(int position) {
        if (this.tabBar != null) {
            for (int i = 0; i < this.tabBar.getChildCount(); i++) {
                View child = this.tabBar.getChildAt(i);

                if (position == i) {
                    ((TabItemView) child).select();
                } else {
                    ((TabItemView) child).deselect();
                }
            }
        }
    }

    public void setCurrentTab(TabAction action) {
        if (this.tabBar != null) {
            this.tabBar.selectTabForPage(action);
        }
    }

    public void setMessagesUnread(boolean unread) {
        if (this.tabBar != null) {
            // Messages use type 3, while setNotificationsUnreadCount uses type 1 and treats any
            // count above zero as unread.
            this.tabBar.setUnreadForType(3, unread);
        }
    }

    public void setNotificationsUnreadCount(int notificationsCount) {
        if (this.tabBar != null) {
            this.tabBar.setUnreadForType(1, notificationsCount > 0);
        }
    }
}
