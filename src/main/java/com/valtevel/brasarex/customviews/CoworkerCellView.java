/*
 * Builds one cell in code: a 48 dp round photo inside a frame that can also carry a 16 dp badge in
 * its bottom end corner, with a single-line label under it. With a coworker, the label is the
 * first word of the name and the photo loads through Glide. Without one, the cell shows a fixed
 * icon and label chosen by the invite flag. setIconStatus shows or hides the badge later.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One cell of a member picker row: the coworker's round photo with their first name below and an
 * optional status badge. Without a coworker it is the add cell, or the invite cell.
 */
public class CoworkerCellView extends LinearLayout {

    private final ImageView statusIcon;
    private final Coworker coworker;

    public CoworkerCellView(Context context, Coworker coworker) {
        this(context, coworker, false);
    }

    public CoworkerCellView(Context context, Coworker coworker, boolean invite) {
        super(context);
        this.coworker = coworker;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = dp(48);
        int pad = dp(4);
        setPadding(pad, pad, pad, pad);

        FrameLayout photoFrame = new FrameLayout(context);
        CircleImageView photo = new CircleImageView(context);
        photoFrame.addView(photo, new FrameLayout.LayoutParams(size, size));
        statusIcon = new ImageView(context);
        statusIcon.setVisibility(GONE);
        // The badge sits over the photo's bottom end corner and stays hidden until setIconStatus
        // gives it a drawable.
        photoFrame.addView(statusIcon, new FrameLayout.LayoutParams(dp(16), dp(16), Gravity.BOTTOM | Gravity.END));
        addView(photoFrame, new LayoutParams(size, size));

        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(1);
        name.setEllipsize(TextUtils.TruncateAt.END);
        // The label is 16 dp wider than the photo, so slightly longer names fit before being cut
        // with an ellipsis.
        addView(name, new LayoutParams(size + dp(16), LayoutParams.WRAP_CONTENT));

        if (coworker != null) {
            String full = coworker.getName() != null ? coworker.getName().trim() : "";
            // Keeps the text before the first space of the trimmed name: "Sam Lee" becomes "Sam",
            // a one-word name shows whole and a null name shows empty.
            name.setText(full.contains(" ") ? full.substring(0, full.indexOf(' ')) : full);
            GlideUtils.getRequestManager(context.getApplicationContext())
                    .load(coworker.getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user_info))
                    .into(photo);
        } else {
            // With invite set, the cell shows the user icon and a "+" label; otherwise it shows
            // the add-photo icon and no label.
            photo.setImageResource(invite ? R.drawable.ic_user_info : R.drawable.add_photo_drawable);
            name.setText(invite ? "+" : "");
        }
    }

    public Coworker getCoworker() {
        return coworker;
    }

    public void setIconStatus(Drawable icon) {
        statusIcon.setImageDrawable(icon);
        statusIcon.setVisibility(icon != null ? VISIBLE : GONE);
    }

    /**
     * Converts dp to pixels, dropping any fraction: at a density of 2.75, 48 dp gives 132 px and 4
     * dp gives 11.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
