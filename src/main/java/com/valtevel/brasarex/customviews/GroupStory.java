/*
 * A row showing a title, a circular avatar loaded from a URL, and an icon that selection hides.
 * Both bind methods set every part on each call, so a reused row never keeps the previous story's
 * state. They differ only in title handling: the spannable variant keeps the span styling, while
 * the plain variant forces the accent colour.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.binding.GroupStoryBinding;
import app.image.ActivityImageRequestBuilder;

public class GroupStory extends LinearLayout {

    private StoryViews views;
    private ActivityImageRequestBuilder imageLoader;

    public GroupStory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Each call inflates and attaches another copy of the layout and points views at it. The image
     * builder takes the context so loads follow its lifecycle.
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) (this.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GroupStoryBinding binding = GroupStoryBinding.inflate(inflater, this, true);
        views = new StoryViews(binding);
        imageLoader = new ActivityImageRequestBuilder(this.getContext());
    }

    /**
     * Only selected == 1 hides the icon, and INVISIBLE keeps its space; 0 or 2 show it. A null or
     * empty URL sets the avatar to GONE, collapsing its space. Otherwise the URL is rewritten by
     * ImageUrlUtils for a "40x40" thumbnail and loaded into the avatar.
     */
    public void bindSpannableStory(SpannableString title, String url, int selected) {
        views.title.setText(title);

        if (selected == 1) {
            views.icon.setVisibility(INVISIBLE);
        } else {
            views.icon.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(url)) {
            views.avatar.setVisibility(VISIBLE);
            imageLoader
                    .into(views.avatar)
                    .load(ImageUrlUtils.buildImageUrl(url, "40x40"));
        } else {
            views.avatar.setVisibility(GONE);
        }
    }

    public void bindStory(String title, String url, int selected) {
        views.title.setText(title);
        // Here the colour is forced to the accent colour, whereas bindSpannableStory leaves the
        // layout's colour and lets spans style the text.
        views.title.setTextColor(CommonUtils.accentColor);

        if (selected == 1) {
            views.icon.setVisibility(INVISIBLE);
        } else {
            views.icon.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(url)) {
            views.avatar.setVisibility(VISIBLE);
            imageLoader
                    .into(views.avatar)
                    .load(ImageUrlUtils.buildImageUrl(url, "40x40"));
        } else {
            views.avatar.setVisibility(GONE);
        }

    }


    /**
     * A static holder filled once from the binding so the bind methods reach the avatar, title and
     * icon directly.
     */
    public static class StoryViews {
        CircleImageView avatar;
        TextViewCF title;
        ImageView icon;

        public StoryViews(GroupStoryBinding binding) {
            this.avatar = binding.avatar;
            this.title = binding.title;
            this.icon = binding.icon;
        }
    }

}
