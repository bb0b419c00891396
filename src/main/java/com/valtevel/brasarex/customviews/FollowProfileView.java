/*
 * A follow toggle that inflates its layout into itself through a generated binding and switches
 * between following and not-following looks. setFollowing updates opacity, label text, label
 * colour and background together, so the view reflects only the last call.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;

import app.binding.FollowProfileBinding;

public class FollowProfileView extends LinearLayout {

    private FollowButtonViews views;

    public FollowProfileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * Inflation attaches the layout's views as children of this view, and FollowButtonViews keeps
     * direct references to them for setFollowing.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) (this.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FollowProfileBinding binding = FollowProfileBinding.inflate(inflater, this, true);

        views = new FollowButtonViews(binding);
    }

    public void setFollowing(boolean following) {
        // Following shows full opacity, the uppercased localized FOLLOWING_BUTTON text in the
        // accent colour, and the white background. Otherwise it shows 30% opacity, FOLLOW_BUTTON
        // in white, and the gray background.
        if (following) {
            views.button.setAlpha(1.0f);
            views.label.setText(Localizer.getText("FOLLOWING_BUTTON").toUpperCase());
            views.label.setTextColor(CommonUtils.accentColor);
            views.button.setBackground(this.getResources().getDrawable(R.drawable.background_follow_white));
        } else {
            views.button.setAlpha(0.3f);
            views.label.setText(Localizer.getText("FOLLOW_BUTTON").toUpperCase());
            views.label.setTextColor(this.getContext().getResources().getColor(R.color.white_100));
            views.button.setBackground(this.getResources().getDrawable(R.drawable.background_follow_gray));
        }
    }


    /**
     * An inner class that copies the binding's root, button and label fields so setFollowing can
     * reach them without the binding.
     */
    public class FollowButtonViews {
        RelativeLayout root;
        RelativeLayout button;
        TextViewCF label;

        public FollowButtonViews(FollowProfileBinding binding) {
            this.root = binding.root;
            this.button = binding.button;
            this.label = binding.label;
        }
    }
}
