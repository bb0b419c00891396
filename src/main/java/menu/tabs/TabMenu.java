/*
 * Builds the tab bar as a map from an integer slot key to a TabItem. Each TabItem pairs normal and
 * selected drawables (plus unread variants for chats and alerts, zeros otherwise), a label string,
 * and the tab's content object. Every tab content shares the one login response read from the
 * context. Slots 0 to 4 are always filled, the chat slot's content class depends on the configured
 * menu type, and an extra entry keyed -7 is added only when a company area is given.
 */
package menu.tabs;

import android.content.Context;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;

import java.util.HashMap;

import app.tabs2.NotificationsTab;
import app.tabs2.ConversationsTab;
import app.tabs2.GroupTab;
import app.tabs2.ProfileTab;
import app.tabs2.ScheduleTab;
import app.ui.tabs.TabItem;

public abstract class TabMenu {

    /**
     * Returns a raw HashMap whose int keys are autoboxed to Integer, so callers must look tabs up
     * with Integer keys. The login response is fetched once and handed to every tab.
     */
    public HashMap buildTabs(CompanyArea companyArea, Context context) {
        HashMap tabs = new HashMap();
        ResponseLogin responseLogin = ResponseLogin.getInstance(context);

        // Tab Grupos
        TabItem groupTabItem = new TabItem(
                R.drawable.tabbar_icon_social,
                R.drawable.tabbar_icon_social_selected,
                0,
                0,
                "SOCIAL",
                new GroupTab(CommonUtils.createGroupsArea(), responseLogin));
        tabs.put(0, groupTabItem);

        TabItem conversationTabItem;

        // Menu type 3 gets a ConversationsTab. Any other value gets a GroupTab built over the same
        // conversations area, with identical icons and label, so only the content class differs.
        if (responseLogin.getConfig().getMenuType() == 3) {
            conversationTabItem = new TabItem(
                    R.drawable.tabbar_icon_chats,
                    R.drawable.tabbar_icon_chats_selected,
                    R.drawable.tabbar_icon_chats_unread,
                    R.drawable.tabbar_icon_chats_unread_selected,
                    "CHATS",
                    new ConversationsTab(CommonUtils.createConversationsArea(), responseLogin));
        } else {
            conversationTabItem = new TabItem(
                    R.drawable.tabbar_icon_chats,
                    R.drawable.tabbar_icon_chats_selected,
                    R.drawable.tabbar_icon_chats_unread,
                    R.drawable.tabbar_icon_chats_unread_selected,
                    "CHATS",
                    new GroupTab(CommonUtils.createConversationsArea(), responseLogin));
        }
        tabs.put(1, conversationTabItem);

        // Tab Perfil
        TabItem profileTabItem = new TabItem(
                R.drawable.tabbar_icon_profile,
                R.drawable.tabbar_icon_profile_selected,
                0,
                0,
                "MY_PROFILE",
                new ProfileTab(responseLogin));
        tabs.put(2, profileTabItem);

        // Tab Alertas
        TabItem notificationTabItem = new TabItem(
                R.drawable.tabbar_icon_alerts,
                R.drawable.tabbar_icon_alerts_selected,
                R.drawable.tabbar_icon_alerts_unread,
                R.drawable.tabbar_icon_alerts_unread_selected,
                "NOTIFICATIONS",
                new NotificationsTab(responseLogin));
        tabs.put(3, notificationTabItem);

        // Tab Calendario Administrativo
        TabItem calendarTabItem = new TabItem(
                R.drawable.tabbar_icon_home,
                R.drawable.tabbar_icon_home_selected,
                0,
                0,
                "HOME",
                new ScheduleTab(responseLogin));
        tabs.put(4, calendarTabItem);

        // Tab del área de la empresa
        if (companyArea != null) {
            // Added only for a non-null company area, under key -7, outside the 0 to 4 sequence.
            // It reuses the home icons and "HOME" label of slot 4 but shows a GroupTab for that
            // area.
            TabItem countryTabItem = new TabItem(
                    R.drawable.tabbar_icon_home,
                    R.drawable.tabbar_icon_home_selected,
                    0,
                    0,
                    "HOME",
                    new GroupTab(companyArea, responseLogin));

            tabs.put(-7, countryTabItem);
        }

        // The map always holds at least the five entries 0 to 4, and six when a company area was
        // passed.
        return tabs;

    }
}
