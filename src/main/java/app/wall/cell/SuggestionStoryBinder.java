/*
 * Renders suggestion stories in list and detail holders with the suggestion background and the
 * felt.ttf asset font. It matches the idea binder in structure and differs in the background
 * drawable and the number given to bindActions. Each entry point casts its arguments, clears
 * mediaLayout, styles title and body, then chains StoryCell binders. The list adds review status
 * to extraContainer, then attachments and the hidden label. The detail view adds votes, mentions,
 * disabled state, review status and extra info, and forwards detailMode to bindActions.
 */
package app.wall.cell;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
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

public class SuggestionStoryBinder extends StoryCell implements CellRenderer {
    public SuggestionStoryBinder(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageRequestBuilder, ResponseLogin login) {
        super(activity, actions, imageRequestBuilder, login);
    }

    /**
     * Reads the asset font afresh on every bind, and if fonts/felt.ttf is absent createFromAsset
     * throws a RuntimeException and the bind fails.
     */
    private void styleSuggestion(TextView textView, int textColor, int linkColor) {
        Typeface feltTypeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/felt.ttf");
        setTypeface(textView, feltTypeface);
        setTextColor(textView, textColor);
        setLinkColor(textView, linkColor);
    }

    /**
     * Title variant with the same font and the accent color, leaving the link color unchanged.
     */
    private void styleSuggestionTitle(TextView textView) {
        Typeface feltTypeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/felt.ttf");
        setTypeface(textView, feltTypeface);
        setTextColor(textView, CommonUtils.accentColor);
    }

    @Override
    public void bind(Object item, RecyclerView.ViewHolder holder) {
        Story story = (Story) item;
        StoriesAdapter.StoryViewHolder viewHolder = (StoriesAdapter.StoryViewHolder) holder;

        // Cleared before bindMedia and bindPreview write into it, since RecyclerView hands back
        // holders that held another story.
        clearLayout(viewHolder.mediaLayout);
        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_sugestion);

        styleSuggestionTitle(viewHolder.titleView);
        // Both colors are neutral_dark in the list, while the detail view below tints links with
        // the accent color.
        styleSuggestion(
                viewHolder.textView,
                this.activity.getResources().getColor(R.color.neutral_dark),
                this.activity.getResources().getColor(R.color.neutral_dark)
        );

        // Made VISIBLE explicitly because other story binders set this footer INVISIBLE.
        setViewVisibility(viewHolder.footer, View.VISIBLE);

        bindGroup(viewHolder.groupView, story);
        bindUser(story, viewHolder.userName, viewHolder.avatarImage, viewHolder.userBadge, true, true);
        bindDate(viewHolder.dateView, story, false);
        // The list shows the short title, and the detail view shows the full title through
        // bindHtmlText.
        bindEllipsableText(viewHolder.titleView, story.getShortTitle(), story);
        bindEllipsized(viewHolder.textView, story);
        bindMedia(viewHolder.mediaLayout, story, true);
        bindStoryImage(viewHolder.storyImage, story, false, true);
        bindActions(story, viewHolder.actionsView, false, true, true, true, true, false, 6, false);
        bindPreview(viewHolder.mediaLayout, viewHolder.textView, story, true);
        bindEventDate(viewHolder.eventDate, story, false);
        bindEventStatus(viewHolder.eventStatus, story, true);
        bindEditDate(viewHolder.editDate, story);
        // Review status goes into extraContainer here, and into bottomLayout after the votes in
        // the detail view.
        bindReviewStatus(viewHolder.extraContainer, story);

        bindAttachments(
                viewHolder.attachmentsLayout,
                viewHolder.filesLayout,
                viewHolder.filesIcon,
                viewHolder.linksLayout,
                viewHolder.linksIcon,
                story
        );

        bindHiddenLabel(viewHolder.rootLayout, viewHolder.eventStatus, story.isHidden());
    }

    @Override
    public void bindWithFlag(Object item, RecyclerView.ViewHolder holder, boolean detailMode) {
        Story story = (Story) item;
        StoryHolder viewHolder = (StoryHolder) holder;

        clearLayout(viewHolder.mediaLayout);

        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_sugestion);
        styleSuggestionTitle(viewHolder.subtitleView);
        styleSuggestion(
                viewHolder.summaryView,
                this.activity.getResources().getColor(R.color.neutral_dark),
                CommonUtils.accentColor
        );

        bindGroup(viewHolder.groupView, story);

        bindUser(story, viewHolder.titleView, viewHolder.avatarImage, viewHolder.userBadge, true, false);
        bindDate(viewHolder.dateView, story, false);
        bindHtmlText(viewHolder.subtitleView, story.getTitle(), story);
        bindHtmlText(viewHolder.summaryView, story.getText(), story);
        bindMedia(viewHolder.mediaLayout, story, false);
        // Both boolean flags are false for the detail thumbnail, whereas the list passes false
        // then true.
        bindStoryImage(viewHolder.thumbImage, story, false, false);

        bindActions(
                story,
                viewHolder.actionsView,
                false,
                true,
                true,
                true,
                true,
                true,
                6,
                detailMode
        );

        bindVotes(viewHolder.bottomLayout, story);
        bindPreview(viewHolder.mediaLayout, viewHolder.summaryView, story, false);
        // Runs after summaryView has received its HTML text and preview.
        bindMentions(viewHolder.summaryView, story);
        bindEventStatus(viewHolder.eventStatus, story, false);
        bindEditDate(viewHolder.categoryView, story);
        bindDisabledState(viewHolder.actionsView, viewHolder.bottomLayout, story);
        bindReviewStatus(viewHolder.bottomLayout, story);
        bindAdditionalInfo(viewHolder.additionalInfo, story);
    }
}
