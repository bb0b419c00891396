/*
 * Stacks a WhatsupItem over a thin light-grey separator, and bind passes the data straight to the
 * item. The separator carries R.id.separator so that code holding the container can find and hide
 * it.
 */
package items;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;

/**
 * A "what's up" row with the separator under it (R.id.separator); the section's last row hides
 * its separator.
 */
public class WhatsupItemContainer extends LinearLayout {

    private final WhatsupItem item;

    public WhatsupItemContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        item = new WhatsupItem(context);
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout separator = new FrameLayout(context);
        separator.setId(R.id.separator);
        separator.setBackgroundColor(Color.LTGRAY);
        // 1 dp in pixels, raised to at least 1 px so that a density below 1 never truncates the
        // line to nothing.
        addView(separator, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) context.getResources().getDisplayMetrics().density)));
    }

    public void bind(WhatsupItem.Data data) {
        item.bind(data);
    }
}
