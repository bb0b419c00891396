/*
 * Immutable menu entry holding a name, subtitle, icon and label resource ids and a click listener,
 * all fixed at construction and read only through getters.
 */
package menu2;

import android.view.View;

public class OptionItem {
    private final String name;
    private final String subtitle;
    private final int iconResId;
    private final int labelResId;
    /**
     * Stored as given; the constructor does not reject a null listener.
     */
    private final View.OnClickListener clickListener;

    public OptionItem(String name, String subtitle, int iconResId, int labelResId, View.OnClickListener clickListener) {
        this.name = name;
        this.subtitle = subtitle;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        this.clickListener = clickListener;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getName() {
        return name;
    }
}
