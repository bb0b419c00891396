/*
 * Builds a standalone centered label: a bold white 12sp TextView with a dark shadow, laid out for
 * a RelativeLayout parent.
 */
package ui.label;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;

import app.compat.ContextCompat;

public abstract class LabelFactory {

    public static View createLabel(Context context, String text) {
        TextView txtTitle = new TextView(context);

        txtTitle.setTextColor(ContextCompat.getColor(txtTitle.getContext(), R.color.white_100));
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        txtTitle.setTextSize(12);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setText(text);
        // The shadow has radius 3 and a 2 pixel downward offset, in black passed through
        // CommonUtils.withAlpha with 0.3.
        txtTitle.setShadowLayer(3, 0, 2, CommonUtils.withAlpha(ContextCompat.getColor(txtTitle.getContext(), R.color.black_100), 0.3f));

        // Full width, content height, vertically centered, with 8dp side margins. The
        // CENTER_VERTICAL rule only applies when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsTitle.setMargins(ContextUtils.dpToPx(8), 0, ContextUtils.dpToPx(8), 0);
        txtTitle.setLayoutParams(layoutParamsTitle);

        return txtTitle;
    }
}
