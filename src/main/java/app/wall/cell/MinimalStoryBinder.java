/*
 * Renders a pared-down list cell with a white background, a bold accent title, a plain body whose
 * text and links are both neutral_primary, and an INVISIBLE footer. Most bindActions flags are
 * false. bind casts to Story and StoriesAdapter.StoryViewHolder and clears the media area. It then
 * fills header, text, media, attachments and status in the same order as the other binders, and
 * empties extraContainer before the hidden label is applied.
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
import app.stories.StoriesAdapter;

public class MinimalStoryBinder extends StoryCell implements CellRenderer {
    public MinimalStoryBinder(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageRequestBuilder, ResponseLogin login) {
        super(activity, actions, imageRequestBuilder, login);
    }

    /**
     * Text and link color are the same neutral_primary, so links are not distinguished by color.
     */
    private void styleMinimal(TextView textView) {
        setTypeface(textView, null);
        setTextColor(textView, this.activity.getResources().getColor(R.color.neutral_primary));
        setLinkColor(textView, this.activity.getResources().getColor(R.color.neutral_primary));
    }

    private void styleBoldTitle(TextView textView) {
        setTypeface(textView, Typeface.DEFAULT_BOLD);
        setTextColor(textView, CommonUtils.accentColor);
    }

    @Override
    public void bind(Object item, RecyclerView.ViewHolder holder) {
        Story story = (Story) item;
        StoriesAdapter.StoryViewHolder viewHolder = (StoriesAdapter.StoryViewHolder) holder;

        clearLayout(viewHolder.mediaLayout);

        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_white);
        styleBoldTitle(viewHolder.titleView);
        styleMinimal(viewHolder.textView);

        // INVISIBLE hides the footer but keeps its space in the layout.
        setViewVisibility(viewHolder.footer, View.INVISIBLE);

        bindGroup(viewHolder.groupView, story);
        // Unlike the other binders, the fifth argument here is false.
        bindUser(story, viewHolder.userName, viewHolder.avatarImage, viewHolder.userBadge, false, true);
        bindDate(viewHolder.dateView, story, false);
        bindEllipsableText(viewHolder.titleView, story.getShortTitle(), story);
        bindEllipsized(viewHolder.textView, story);
        bindMedia(viewHolder.mediaLayout, story, true);
        bindStoryImage(viewHolder.storyImage, story, false, true);
        // Only the fourth flag is true, and 4 is passed where the other story types pass their own
        // numbers.
        bindActions(story, viewHolder.actionsView, false, true, false, false, false, false, 4, false);
        bindPreview(viewHolder.mediaLayout, viewHolder.textView, story, true);
        bindEventDate(viewHolder.eventDate, story, false);
        bindEventStatus(viewHolder.eventStatus, story, true);
        bindEditDate(viewHolder.editDate, story);

        bindAttachments(
                viewHolder.attachmentsLayout,
                viewHolder.filesLayout,
                viewHolder.filesIcon,
                viewHolder.linksLayout,
                viewHolder.linksIcon,
                story
        );

        // Nothing is bound into extraContainer for this type, so it is emptied to drop views left
        // by a previously bound story.
        viewHolder.extraContainer.removeAllViews();
        bindHiddenLabel(viewHolder.rootLayout, viewHolder.eventStatus, story.isHidden());
    }

    @Override
    public void bindWithFlag(Object item, RecyclerView.ViewHolder holder, boolean detailMode) {
    }
}
