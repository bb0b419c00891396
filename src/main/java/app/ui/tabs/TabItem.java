/*
 * Holds one tab's icon resources, title key and target action, plus a flag that switches the icon
 * getters to their alternate resources.
 */
package app.ui.tabs;

import app.tabs2.TabAction;
import com.valtevel.brasarex.utils.SessionStore;

public class TabItem {

    private final int unselectedIcon;
    private final int fallbackIcon;

    private final int selectedAltIcon;
    private final int unselectedAltIcon;
    private final String title;

    private final TabAction tab;

    private boolean selected;

    public TabItem(int unselectedIcon, int fallbackIcon, int selectedAltIcon, int unselectedAltIcon, String title, TabAction tab) {
        this.unselectedIcon = unselectedIcon;
        this.fallbackIcon = fallbackIcon;

        this.selectedAltIcon = selectedAltIcon;
        this.unselectedAltIcon = unselectedAltIcon;

        this.title = title;
        this.tab = tab;

        this.selected = false;
    }

    /**
     * Returns unselectedAltIcon when the flag is set and that id is non-zero, otherwise
     * fallbackIcon, so an id of 0 means no alternate.
     */
    public int getSelectedIcon() {
        return selected && unselectedAltIcon != 0 ? unselectedAltIcon : fallbackIcon;
    }

    public int getUnselectedIcon() {
        return selected && selectedAltIcon != 0 ? selectedAltIcon : unselectedIcon;
    }

    public TabAction getTab() {
        return tab;
    }

    public String getTitle() {
        // Any title other than the literal MIP is looked up as a text key in SessionStore; MIP is
        // shown unchanged.
        return !"MIP".equals(title) ? SessionStore.getText(title) : title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
