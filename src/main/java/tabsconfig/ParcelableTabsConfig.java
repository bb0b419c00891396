package tabsconfig;

import com.valtevel.brasarex.beans.TabMain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A main screen's tab bar as it can be handed to another screen: its tabs, in order.
 */
public class ParcelableTabsConfig implements Serializable {

    private final ArrayList<TabMain> tabs;

    public ParcelableTabsConfig(ArrayList<TabMain> tabs) {
        this.tabs = tabs;
    }

    public ArrayList<TabMain> getTabs() {
        return tabs;
    }
}
