/*
 * Draws one tab as a 28 dp icon centred above a 12 sp title, and switches both between a neutral
 * tint and the accent colour. The view keeps its own selected state, separate from the TabItem's
 * flag. That flag only chooses which icon resources are used; setUnread changes it and then
 * redraws the view in its current state.
 */
package app.ui.tabs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.ContextUtils;

public class TabItemView extends RelativeLayout {

    private final TabItem tab;
    private boolean selected = false;

    public TabItemView(Context context, TabItem tab) {
        super(context);

        this.tab = tab;

        this.buildLayout();
    }

    private void addIcon() {

        ImageView icon = new ImageView(this.getContext());

        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ContextUtils.dpToPx(28), ContextUtils.dpToPx(28));
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
        iconLayoutParams.addRule(14);

        icon.setLayoutParams(iconLayoutParams);

        // The fixed ids let select and deselect find these children again and let the title anchor
        // below the icon. The ids repeat across tab views, but findViewById here searches only
        // this view's subtree.
        icon.setId(59826566);
        icon.setImageDrawable(this.getResources().getDrawable(tab.getUnselectedIcon()));
        icon.setColorFilter(getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);

        this.addView(icon);
    }

    private void buildLayout() {
        this.addIcon();
        this.addTitle();
    }

    private void addTitle() {
        TextView title = new TextView(this.getContext());

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ContextUtils.dpToPx(18));
        // Rule 3 is BELOW, anchored to the icon's id, so the icon must be added first, as
        // buildLayout does.
        titleLayoutParams.addRule(3, 59826566);
        titleLayoutParams.addRule(14);

        title.setLayoutParams(titleLayoutParams);

        title.setId(59826567);
        title.setText(this.tab.getTitle());
        title.setTextSize(12);
        title.setTextColor(this.getResources().getColor(R.color.neutral_secondary));

        this.addView(title);
    }

    public void select() {
        this.selected = true;

        ImageView icon = this.findViewById(59826566);
        TextView title = this.findViewById(59826567);

        // getSelectedIcon takes fallbackIcon or unselectedAltIcon, unlike the unselected path.
        icon.setImageDrawable(this.getResources().getDrawable(this.tab.getSelectedIcon()));
        icon.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);

        title.setTextColor(AppColors.accentColor);
    }

    public void deselect() {
        this.selected = false;

        ImageView icon = this.findViewById(59826566);
        TextView title = this.findViewById(59826567);

        icon.setImageDrawable(this.getResources().getDrawable(this.tab.getUnselectedIcon()));
        icon.setColorFilter(getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);

        title.setTextColor(this.getResources().getColor(R.color.neutral_secondary));
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    public void setUnread(boolean isUnread) {
        if(isUnread) {
            // Unread state is carried by the item's flag, which swaps in the alternate icons. The
            // current selected state is then reapplied so the new icon shows at once.
            this.tab.setSelected(true);
        } else {
            this.tab.setSelected(false);
        }

        if(this.selected) {
            this.select();
        } else {
            this.deselect();
        }
    }
}
