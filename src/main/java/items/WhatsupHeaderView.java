/*
 * Builds the header in code as one horizontal row, vertically centred: a square icon, then the
 * title. bind fills both parts and can be called again to change them.
 */
package items;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header of a "what's up" section: its icon and title.
 */
public class WhatsupHeaderView extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public WhatsupHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels from the screen density. The top padding is doubled, and the icon is
        // three paddings square (24 dp).
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding * 2, padding, padding);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(padding * 3, padding * 3));
        title = new TextView(context);
        title.setPadding(padding, 0, 0, 0);
        addView(title);
    }

    /** icon is a drawable resource. */
    public void bind(int icon, String title) {
        this.icon.setImageResource(icon);
        this.title.setText(title);
    }
}
