/*
 * Draws post stories with the StoryCell helpers, in a compact form through bind and a fuller one
 * through bindWithFlag. Both paths put the story text into a TitleBanner inside the media layout.
 * Both then hide the separate description or summary view, so the text appears only once.
 */
package app.wall.cell;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;

import post.StoryActionListener;
import app.image.ActivityImageRequestBuilder;
import app.social.presenter.StoryHolder;
import app.stories.StoriesAdapter;
import ui.label.TitleBanner;

public class PostCellBinder extends StoryCell implements CellRenderer {

    public PostCellBinder(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageLoader, ResponseLogin login) {
        super(activity, actions, imageLoader, login);
    }

    private void applyBoldStyle(TextView title) {
        setTypeface(title, Typeface.DEFAULT_BOLD);
        setTextColor(title, CommonUtils.accentColor);
    }

    private void addStoryView(RelativeLayout mediaLayout, Story story) {
        // A new banner is created on every bind and appended to mediaLayout, which each bind path
        // clears with clearLayout at its start.
        TitleBanner banner = new TitleBanner(activity, story.getText());
        mediaLayout.addView(banner);
    }

    @Override
    public void bind(Object data, RecyclerView.ViewHolder holder) {
        Story story = (Story) data;
        StoriesAdapter.StoryViewHolder h = (StoriesAdapter.StoryViewHolder) holder;

        clearLayout(h.mediaLayout);
        setBackgroundRes(h.backgroundLayout, R.drawable.background_layout_white);
        applyBoldStyle(h.titleView);
        setViewVisibility(h.separatorView, View.INVISIBLE);
        bindGroup(h.groupView, story);
        bindUser(story, h.userNameView, h.avatarView, h.badgeView, true, true);
        bindDate(h.dateView, story, false);
        bindEllipsableText(h.titleView, story.getShortTitle(), story);

        bindMedia(h.mediaLayout, story, true);
        bindStoryImage(h.imageView, story, true, true);
        // Runs after bindMedia and bindStoryImage, so the banner is the last child added to
        // mediaLayout.
        addStoryView(h.mediaLayout, story);
        bindActions(story, h.actionsView, false, false, true, true, true, false, 21, false);

        bindEventDate(h.eventDateView, story, false);
        bindEventStatus(h.statusView, story, true);
        bindEditDate(h.editDateView, story);
        // Hidden because the banner already shows the story text.
        h.descriptionView.setVisibility(View.GONE);
        h.extrasLayout.removeAllViews();
        bindHiddenLabel(h.backgroundLayout, h.statusView, story.isHidden());
    }

    @Override
    public void bindWithFlag(Object data, RecyclerView.ViewHolder holder, boolean isActive) {
        Story story = (Story) data;
        // isActive is used only by bindActions.
        StoryHolder h = (StoryHolder) holder;

        clearLayout(h.mediaLayout);
        setBackgroundRes(h.backgroundLayout, R.drawable.background_layout_white);
        // Only the title is styled; the summary needs no colours because it is hidden at the end.
        applyBoldStyle(h.subtitleView);

        bindGroup(h.groupView, story);
        bindUser(story, h.titleView, h.avatarImage, h.badgeView, true, false);
        bindDate(h.dateView, story, false);
        bindHtmlText(h.subtitleView, story.getTitle(), story);

        bindMedia(h.mediaLayout, story, false);
        bindStoryImage(h.thumbImage, story, true, true);
        addStoryView(h.mediaLayout, story);
        bindActions(story, h.actionsView, false, false, true, true, true, true, 21, isActive);
        bindEventStatus(h.statusView, story, false);
        bindEditDate(h.categoryView, story);
        bindDisabledState(h.actionsView, h.actionsContainer, story);
        // Hidden for the same reason as the description in bind, since the banner carries the
        // text.
        h.summaryView.setVisibility(View.GONE);
    }
}
