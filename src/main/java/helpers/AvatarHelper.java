package helpers;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import chips.ChipHelper;

/** Small popups shown next to a profile's avatar. */
public final class AvatarHelper {

    private AvatarHelper() {
    }

    /**
     * Shows the chip's text in the chip's colours just below the anchor; a tap outside closes it.
     * Nothing is shown for a null chip or an anchor that is not attached.
     */
    public static PopupWindow showTooltip(View anchor, ChipHelper.StatusChip chip) {
        if (anchor == null || chip == null || anchor.getWindowToken() == null) {
            return null;
        }
        float density = anchor.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        TextView text = new TextView(anchor.getContext());
        text.setText(chip.getText());
        text.setTextColor(chip.getTextColor());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(chip.getBackgroundColor());
        background.setCornerRadius(12 * density);
        text.setBackground(background);
        PopupWindow popup = new PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, 0, Gravity.START);
        return popup;
    }
}
