package emptystate;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import java.util.ArrayList;

/**
 * The suggestions an empty list shows instead of nothing: a row of area cards (the area's or
 * coworker's picture with its number of publications), the recommended ones marked. The whole
 * view takes the click that the screen gives it.
 */
public class EmptyAction extends LinearLayout {

    public static class AreaCard {
        private final String icon;
        private final int publications;
        private final boolean recommended;

        public AreaCard(String icon, int publications, boolean recommended) {
            this.icon = icon;
            this.publications = publications;
            this.recommended = recommended;
        }
    }

    public EmptyAction(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Entries that are not AreaCards are left out. */
    public void setData(ArrayList cards) {
        removeAllViews();
        for (Object item : cards) {
            if (!(item instanceof AreaCard)) {
                continue;
            }
            AreaCard card = (AreaCard) item;
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = ContextUtils.dpToPx(4);
            cell.setPadding(padding, padding, padding, padding);

            ImageView image = new ImageView(getContext());
            cell.addView(image, new LayoutParams(ContextUtils.dpToPx(48), ContextUtils.dpToPx(48)));
            GlideUtils.getRequestManager(getContext().getApplicationContext())
                    .load(ImageUrlUtils.buildImageUrl(card.icon, "100x100")).into(image);

            TextView count = new TextView(getContext());
            count.setText(card.recommended ? "★ " + card.publications : String.valueOf(card.publications));
            cell.addView(count);
            addView(cell);
        }
    }
}
