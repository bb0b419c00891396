package app.event;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.valtevel.brasarex.utils.ContextUtils;

/**
 * A line of an event's details (its place) with its icon in front of the text.
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(ContextUtils.dpToPx(8));
    }

    public void setIcon(int drawableRes) {
        setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }
}
