package ideas;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;

/**
 * One entry of the ideas mailbox's summary: its value large over its title, with a divider line
 * (line_box) after it. Its view id is the idea's type, so the summary finds it by type.
 */
public class IdeaItemView extends LinearLayout {

    public IdeaItemView(Context context, Idea idea, View.OnClickListener onClickListener) {
        super(context);
        setId(idea.getType());
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ContextUtils.dpToPx(8);
        texts.setPadding(padding, padding, padding, padding);
        TextView value = new TextView(context);
        value.setText(idea.getValue());
        value.setTextSize(20);
        value.setTypeface(Typeface.DEFAULT_BOLD);
        value.setTextColor(CommonUtils.accentColor);
        TextView title = new TextView(context);
        title.setText(idea.getTitle());
        title.setGravity(Gravity.CENTER);
        texts.addView(value);
        texts.addView(title);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        FrameLayout line = new FrameLayout(context);
        line.setId(R.id.line_box);
        line.setBackgroundColor(0x1F000000);
        addView(line, new LayoutParams(ContextUtils.dpToPx(1), LayoutParams.MATCH_PARENT));

        if (onClickListener != null) {
            setOnClickListener(onClickListener);
        }
    }

    /** A shadow of the given colour behind the entry, inset by the given sides (in pixels). */
    public void setShadow(int left, int top, int right, int bottom, int color) {
        GradientDrawable shadow = new GradientDrawable();
        shadow.setColor(color);
        shadow.setCornerRadius(ContextUtils.dpToPx(8));
        setBackground(new InsetDrawable(shadow, left, top, right, bottom));
    }
}
