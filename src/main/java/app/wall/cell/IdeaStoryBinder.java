/*
 * Renders idea stories in a list cell and in a detail holder, using the felt.ttf asset font for
 * title and body and the idea background drawable. Each entry point casts its arguments, clears
 * the media area and styles the text views. It then chains inherited StoryCell binders for header,
 * body, media, actions and status. The list version finishes with attachments and hidden-label
 * handling, and the detail version with votes, review status and extra info. The list shows the
 * footer, and bindWithFlag passes detailMode through to bindActions.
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

public class IdeaStoryBinder extends StoryCell implements CellRenderer {
    public IdeaStoryBinder(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageRequestBuilder, ResponseLogin login) {
        super(activity, actions, imageRequestBuilder, login);
    }

    /**
     * Loads the font from assets on every call, and createFromAsset throws a RuntimeException if
     * fonts/felt.ttf is not packaged as an asset.
     */
    private void styleIdea(TextView textView, int textColor, int linkColor) {
        Typeface feltTypeface = Typeface.createFromAsset(this.activity.getAssets(),
                "fonts/felt.ttf");
        setTypeface(textView, feltTypeface);
        setTextColor(textView, textColor);
        setLinkColor(textView, linkColor);
    }

    /**
     * Uses the same font as styleIdea but sets the accent color and leaves the link color
     * unchanged.
     */
    private void styleIdeaTitle(TextView textView) {
        Typeface feltTypeface = Typeface.createFromAsset(this.activity.getAssets(),
                "fonts/felt.ttf");
        setTypeface(textView, feltTypeface);
        setTextColor(textView, CommonUtils.accentColor);
    }

    @Override
    public void bind(Object item, RecyclerView.ViewHolder holder) {
        Story story = (Story) item;
        StoriesAdapter.StoryViewHolder viewHolder = (StoriesAdapter.StoryViewHolder) holder;

        clearLayout(viewHolder.mediaLayout);
        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_idea);

        styleIdeaTitle(viewHolder.titleView);

        // In the list both text and links use neutral_dark, so links are not set apart by color,
        // unlike the detail view which tints links with the accent.
        styleIdea(viewHolder.textView,
                this.activity.getResources().getColor(R.color.neutral_dark),
                this.activity.getResources().getColor(R.color.neutral_dark));

        // Set explicitly because the binders for other story types leave this same footer
        // INVISIBLE.
        setViewVisibility(viewHolder.footer, View.VISIBLE);

        bindGroup(viewHolder.groupView, story);
        bindUser(story, viewHolder.userName, viewHolder.avatarImage, viewHolder.userBadge, true, true);
        bindDate(viewHolder.dateView, story, false);
        bindEllipsableText(viewHolder.titleView, story.getShortTitle(), story);
        bindEllipsized(viewHolder.textView, story);
        bindMedia(viewHolder.mediaLayout, story, true);
        bindStoryImage(viewHolder.storyImage, story, false, true);
        bindActions(story, viewHolder.actionsView, false, true, true,
                true, true, false, 7, false);
        // Runs after bindMedia and bindEllipsized, which have already written to the same
        // mediaLayout and textView.
        bindPreview(viewHolder.mediaLayout, viewHolder.textView, story, true);
        bindEventDate(viewHolder.eventDate, story, false);
        bindEventStatus(viewHolder.eventStatus, story, true);
        bindEditDate(viewHolder.editDate, story);
        bindReviewStatus(viewHolder.extraContainer, story);

        bindAttachments(
                viewHolder.attachmentsLayout,
                viewHolder.filesLayout,
                viewHolder.filesIcon,
                viewHolder.linksLayout,
                viewHolder.linksIcon,
                story
        );

        // Last step, after bindEventStatus has written eventStatus, which this call also receives.
        bindHiddenLabel(viewHolder.rootLayout, viewHolder.eventStatus, story.isHidden());
    }

    @Override
    public void bindWithFlag(Object item, RecyclerView.ViewHolder holder, boolean detailMode) {
        Story story = (Story) item;
        StoryHolder viewHolder = (StoryHolder) holder;

        clearLayout(viewHolder.mediaLayout);
        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_idea);

        styleIdeaTitle(viewHolder.subtitleView);
        styleIdea(viewHolder.summaryView,
                this.activity.getResources().getColor(R.color.neutral_dark),
                CommonUtils.accentColor);

        bindGroup(viewHolder.groupView, story);
        bindUser(story, viewHolder.titleView, viewHolder.avatarImage, viewHolder.userBadge, true, false);

        bindDate(viewHolder.dateView, story, false);
        // In the detail view the title and the body both go through bindHtmlText, rather than the
        // ellipsizing helpers used in the list.
        bindHtmlText(viewHolder.subtitleView, story.getTitle(), story);
        bindHtmlText(viewHolder.summaryView, story.getText(), story);
        bindMedia(viewHolder.mediaLayout, story, false);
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
                7,
                detailMode
        );

        bindVotes(viewHolder.bottomLayout, story);
        bindPreview(viewHolder.mediaLayout, viewHolder.summaryView, story, false);
        // Runs after bindHtmlText and bindPreview have already written summaryView.
        bindMentions(viewHolder.summaryView, story);
        bindEventStatus(viewHolder.eventStatus, story, false);
        bindEditDate(viewHolder.categoryView, story);
        bindDisabledState(viewHolder.actionsView, viewHolder.bottomLayout, story);
        bindReviewStatus(viewHolder.bottomLayout, story);
        bindAdditionalInfo(viewHolder.additionalInfo, story);
    }
}
