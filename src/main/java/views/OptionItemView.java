package views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import menu2.OptionItem;

/**
 * One tile of an option grid: the option's image (its subtitle holds the image address) over its
 * name, on the background colour the option gives; a tap runs the option's click listener.
 */
public class OptionItemView extends LinearLayout {

    private final ImageView image;
    private final TextView name;

    public OptionItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        image = new ImageView(context);
        addView(image, new LayoutParams(padding * 8, padding * 8));
        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(OptionItem item) {
        name.setText(item.getName());
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            Glide.with(getContext()).load(item.getSubtitle()).into(image);
        }
        if (item.getIconResId() != 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), item.getIconResId()));
        }
        setOnClickListener(item.getClickListener());
    }
}
