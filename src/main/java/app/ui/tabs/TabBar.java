package app.ui.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Config;
import com.valtevel.brasarex.beans.TabMain;
import com.valtevel.brasarex.utils.ContextUtils;

import app.tabs2.ConversationsTab;
import app.tabs2.GroupTab;
import app.tabs2.NotificationsTab;
import app.tabs2.ProfileTab;
import app.tabs2.ScheduleRegistryTab;
import app.tabs2.ScheduleTab;
import app.tabs2.TabAction;
import app.tabs2.TabScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class TabBar extends LinearLayout {

    protected TabItem selectedTab;
    private Config config;
    private final TabScreen host;
    private final CompanyArea area;

    private static HashMap tabsByType = null;
    private final TabMapLoader loader;

    public TabBar(TabScreen host, CompanyArea area) {
        super(host.getContext());

        this.host = host;
        this.area = area;
        this.loader = new TabMapLoader();

        this.tabsByType = null;

        initView();
    }

    private void loadTabs() {
        if(this.tabsByType == null) {
            this.tabsByType = this.loader.buildTabs(this.area, this.getContext());
        }
    }

    private TabItemView createTabView(ArrayList listTabs, TabItem item) {
        TabItemView tabView = new TabItemView(this.getContext(), item);

        tabView.setPadding(0, ContextUtils.dpToPx(2), 0, ContextUtils.dpToPx(2));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1F / (float) listTabs.size());
        tabView.setLayoutParams(layoutParams);
        return tabView;
    }

    private void initView() {
        this.loadTabs();

        this.setId(59826565);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, ContextUtils.dpToPx(50));
        layoutParams.addRule(12);

        this.setLayoutParams(layoutParams);
        this.setWeightSum(1F);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundColor(this.getResources().getColor(R.color.white_100));
    }

    private void onTabClicked(TabItem tab, View v) {
        TabAction action = tab.getTab();
        boolean selectAction = false;

        if (this.selectedTab == null || action != this.selectedTab.getTab()) {
            selectAction = true;
        } else if (action instanceof GroupTab) {
            if (!action.getCompanyArea().getId().equals(host.getSubtitle())) {
                selectAction = true;
            }
        }

        if(selectAction) {

            this.host.clearBackStack();

            Integer tag = (Integer) v.getTag();
            this.selectTabType(tag);

            this.host.setAction(tab.getTab());
        }
    }

    private boolean selectTabType(int type) {
        boolean isActiveTabType = false;

        for(int i = 0; i < this.getChildCount(); i++) {
            final View viewTab = this.getChildAt(i);

            TabItem item = ((TabItem ) this.tabsByType.get(type));

            if(item != null) {
                if ((Integer) viewTab.getTag() == type) {
                    this.selectedTab = item;
                    ((TabItemView) viewTab).select();
                    isActiveTabType = true;
                } else {
                    ((TabItemView) viewTab).deselect();
                }
            } else {
                ((TabItemView) viewTab).deselect();
            }
        }

        return isActiveTabType;
    }

    private ArrayList filterAvailableTabs(ArrayList tabs) {
        ArrayList<TabMain> activeTabs = new ArrayList<>();

        for(int i = 0; i < tabs.size(); i++) {
            TabMain configTab = (TabMain) tabs.get(i);
            TabItem item = (TabItem) this.tabsByType.get(configTab.getType());

            if(item != null) {
                activeTabs.add(configTab);
            }
        }

        return activeTabs;
    }

    public void bindConfig(Config config) {
        this.config = config;

        ArrayList listTabs = this.filterAvailableTabs(config.getListTabs());

        if(this.config.getMenuType() == 2) {
            listTabs.add(0, new TabMain(4, 1));
        } else if (this.config.getMenuType() == 3) {
            listTabs.add(0, new TabMain(1, 1));
        } else {
            listTabs.add(0, new TabMain(-7, 1));
        }

        for(int i = 0; i < listTabs.size(); i++) {
            TabMain configTab = (TabMain) listTabs.get(i);
            final TabItem item = (TabItem) this.tabsByType.get(configTab.getType());

            if(item != null) {
                final View tabView = this.createTabView(listTabs, item);
                tabView.setTag(configTab.getType());
                this.addView(tabView);

                tabView.setOnClickListener(v -> onTabClicked(item, v));
            }
        }
    }

    public void reload() {
        this.tabsByType = null;
        this.loadTabs();
    }

    public int getSelectedPosition() {
        int selectedPosition = -1;
        for(int i = 0; i < this.getChildCount() && selectedPosition == -1; i++) {
            if(this.getChildAt(i).isSelected()) {
                selectedPosition = i;
            }
        }

        return selectedPosition;
    }

    public void selectTabForPage(TabAction tab) {
        CompanyArea area = tab.getCompanyArea();

        if(tab instanceof GroupTab && area != null) {
            boolean wasSelected = false;

            if(String.valueOf(-5).equals(area.getId())) {
                wasSelected = this.selectTabType(0);
            }

            if(String.valueOf(-8).equals(area.getId())) {
                wasSelected = this.selectTabType(1);
            }

            if(!wasSelected) {
                this.selectTabType(-7);
            }
        }

        if(tab instanceof NotificationsTab) {
            if (this.config != null) {
                if (this.config.isActiveTab(3)) {
                    this.selectTabType(3);
                }
            }
        }

        if(tab instanceof ProfileTab) {
            if (this.config != null) {
                if (this.config.isActiveTab(2)) {
                    this.selectTabType(2);
                }
            }
        }

        if(tab instanceof ScheduleRegistryTab || tab instanceof ScheduleTab) {
            this.selectTabType(4);
        }

        if(tab instanceof ConversationsTab) {
            this.selectTabType(1);
        }
    }

    public void setUnreadForType(int type, boolean unread) {
        for(int i = 0; i < this.getChildCount(); i++) {
            TabItemView tabView = (TabItemView) this.getChildAt(i);

            if ((Integer) tabView.getTag() == type) {
                tabView.setUnread(unread);
            }
        }
    }
}
