/*
 * Header row built entirely in code from three children: a circular avatar on the left, a name in
 * the middle and an initials badge on the right. init ensures the layout has an id, creates the
 * children with fixed ids and then links them with a ConstraintSet. bind fills the row from a
 * HeaderItem. It loads the avatar through Glide only when a URL is present and hides it otherwise.
 * It also sets the title and initials and tints the badge background with the item's colour.
 */
package com.valtevel.brasarex.customviews.wall.items;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public class HeaderItemWall extends ConstraintLayout {
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView initialsView;

    public HeaderItemWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Cloning copies the layout params of the current children, so every child must already be
     * added and have an id before this runs.
     */
    private void applyConstraints(){
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.connect(avatarView.getId(), ConstraintSet.TOP, this.getId(), ConstraintSet.TOP);
        set.connect(avatarView.getId(), ConstraintSet.START, this.getId(), ConstraintSet.START);
        set.connect(initialsView.getId(), ConstraintSet.TOP, this.getId(), ConstraintSet.TOP);
        set.connect(initialsView.getId(), ConstraintSet.END, this.getId(), ConstraintSet.END);

        set.connect(nameView.getId(), ConstraintSet.TOP, this.getId(), ConstraintSet.TOP);
        // The name is attached between the avatar's end and the badge's start; when the avatar is
        // GONE, ConstraintLayout collapses it and the name begins near the left edge.
        set.connect(nameView.getId(), ConstraintSet.START, avatarView.getId(), ConstraintSet.END);
        set.connect(nameView.getId(), ConstraintSet.END, initialsView.getId(), ConstraintSet.START);
        // MATCH_CONSTRAINT with the WRAP default lets the name take its text width but never more
        // than the space between avatar and badge; a shorter name stays centered in that space,
        // since both sides are connected.
        set.constrainDefaultWidth(nameView.getId(), ConstraintSet.MATCH_CONSTRAINT_WRAP);
        set.constrainWidth(nameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(this);
    }

    private void init() {
        // The constraints name this.getId() as their target, so the layout needs a real id rather
        // than NO_ID.
        if(getId() == NO_ID){
            setId(View.generateViewId());
        }

        // Children are created before applyConstraints because the constraint set can only link
        // views that are already added.
        createAvatarView();
        createInitialsView();
        createNameView();
        applyConstraints();

    }

    private void createAvatarView() {
        avatarView = new CircleImageView(getContext());
        avatarView.setId(85552);
        LayoutParams params = new LayoutParams(ContextUtils.dpToPx(34), ContextUtils.dpToPx(34));
        // The avatar stays hidden until bind receives a non-empty URL.
        avatarView.setVisibility(GONE);
        avatarView.setLayoutParams(params);

        addView(avatarView);

    }

    private void createInitialsView() {
        initialsView = new TextView(getContext());
        initialsView.setId(85554);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initialsView.setLayoutParams(params);
        // The minimum size keeps the badge at least 30dp square even for a single initial or empty
        // text.
        initialsView.setMinWidth(ContextUtils.dpToPx(30));
        initialsView.setMinHeight(ContextUtils.dpToPx(30));
        initialsView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.background_status_initial, null));
        initialsView.setGravity(Gravity.CENTER);
        initialsView.setTypeface(Typeface.DEFAULT_BOLD);
        initialsView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_100));

        addView(initialsView);

    }

    private void createNameView() {

        nameView = new TextView(getContext());
        nameView.setId(85553);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The side margins keep the name clear of the avatar and the badge.
        params.setMargins(ContextUtils.dpToPx(5), 0, ContextUtils.dpToPx(5), 0);
        nameView.setLayoutParams(params);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);

        addView(nameView);

    }

    public void bind(HeaderItem item){

        // TextUtils.isEmpty treats both null and empty as no avatar, and hides a view that may be
        // showing an image from an earlier bind.
        if (TextUtils.isEmpty(item.getAvatarUrl())) {
            avatarView.setVisibility(GONE);
        } else {
            GlideUtils.getRequestManager(getContext().getApplicationContext()).load(item.getAvatarUrl()).into(avatarView);
            avatarView.setVisibility(VISIBLE);
        }

        nameView.setText(item.getTitle());
        initialsView.setText(item.getInitials());
        // Tints the badge background with the item's colour; SRC_ATOP keeps the drawable's shape
        // and replaces its colour.
        initialsView.getBackground().setColorFilter(item.getBadgeColor(), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Immutable data for one header. The title is a SpannableString so styled text reaches the
     * name view unchanged.
     */
    public static class HeaderItem {

        private final int badgeColor;
        private final String initials;
        private final String avatarUrl;
        private final SpannableString title;

        public HeaderItem(String avatarUrl, SpannableString title, String initials, int badgeColor) {

            this.avatarUrl = avatarUrl;
            this.title = title;
            this.initials = initials;
            this.badgeColor = badgeColor;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getInitials() {
            return initials;
        }

        public int getBadgeColor() {
            return badgeColor;
        }

        public SpannableString getTitle() {
            return title;
        }
    }
}
