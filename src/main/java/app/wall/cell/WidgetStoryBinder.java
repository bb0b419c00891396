/*
 * Renders widget stories, whose text LabelFactory.createLabel turns into a view that is appended
 * to the media area instead of being shown as body text. Both entry points cast the item and
 * holder, clear mediaLayout, and apply the white background and bold accent title. They then bind
 * header, media and image, append the widget view, and bind actions and status. The list hides
 * textView and empties extraContainer, and the detail view hides summaryView and forwards
 * detailMode to bindActions.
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
import ui.label.LabelFactory;

public class WidgetStoryBinder extends StoryCell implements CellRenderer {
    public WidgetStoryBinder(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageRequestBuilder, ResponseLogin login) {
        super(activity, actions, imageRequestBuilder, login);
    }

    private void styleBoldTitle(TextView textView) {
        setTypeface(textView, Typeface.DEFAULT_BOLD);
        setTextColor(textView, CommonUtils.accentColor);
    }

    /**
     * Creates a new view on every call and appends it without removing anything, so the caller has
     * to clear mediaLayout first.
     */
    private void addWidgetView(RelativeLayout mediaLayout, Story story) {
        View widgetView = LabelFactory.createLabel(this.activity, story.getText());
        mediaLayout.addView(widgetView);
    }

    @Override
    public void bind(Object item, RecyclerView.ViewHolder holder) {
        Story story = (Story) item;
        StoriesAdapter.StoryViewHolder viewHolder = (StoriesAdapter.StoryViewHolder) holder;

        // Must come before bindMedia and addWidgetView, which add to the same layout of a possibly
        // reused holder.
        clearLayout(viewHolder.mediaLayout);

        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_white);
        styleBoldTitle(viewHolder.titleView);

        // INVISIBLE hides the footer but keeps its space.
        setViewVisibility(viewHolder.footer, View.INVISIBLE);

        bindGroup(viewHolder.groupView, story);
        bindUser(story, viewHolder.userName, viewHolder.avatarImage, viewHolder.userBadge, true, true);
        bindDate(viewHolder.dateView, story, false);
        bindEllipsableText(viewHolder.titleView, story.getShortTitle(), story);
        bindMedia(viewHolder.mediaLayout, story, true);
        bindStoryImage(viewHolder.storyImage, story, true, true);

        // Added after bindMedia, so the widget view follows any media views in the layout's child
        // order.
        addWidgetView(viewHolder.mediaLayout, story);

        bindActions(
                story,
                viewHolder.actionsView,
                false,
                false,
                true,
                true,
                true,
                false,
                22,
                false
        );

        bindEventDate(viewHolder.eventDate, story, false);
        bindEventStatus(viewHolder.eventStatus, story, true);
        bindEditDate(viewHolder.editDate, story);

        // The story text is already rendered by the widget view, so the plain text view is hidden
        // and extraContainer is emptied of views from a previous story.
        viewHolder.textView.setVisibility(View.GONE);
        viewHolder.extraContainer.removeAllViews();

        bindHiddenLabel(viewHolder.rootLayout, viewHolder.eventStatus, story.isHidden());
    }

    @Override
    public void bindWithFlag(Object item, RecyclerView.ViewHolder holder, boolean detailMode) {
        Story story = (Story) item;
        StoryHolder viewHolder = (StoryHolder) holder;

        clearLayout(viewHolder.mediaLayout);
        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_white);
        styleBoldTitle(viewHolder.subtitleView);

        bindGroup(viewHolder.groupView, story);

        bindUser(story, viewHolder.titleView, viewHolder.avatarImage, viewHolder.userBadge, true, false);
        bindDate(viewHolder.dateView, story, false);
        bindHtmlText(viewHolder.subtitleView, story.getTitle(), story);
        // The same true flags as in the list call are passed to bindMedia and bindStoryImage.
        bindMedia(viewHolder.mediaLayout, story, true);
        bindStoryImage(viewHolder.thumbImage, story, true, true);
        addWidgetView(viewHolder.mediaLayout, story);

        bindActions(
                story,
                viewHolder.actionsView,
                false,
                false,
                true,
                true,
                true,
                true,
                22,
                detailMode
        );

        bindEventStatus(viewHolder.eventStatus, story, false);
        bindEditDate(viewHolder.categoryView, story);
        bindDisabledState(viewHolder.actionsView, viewHolder.bottomLayout, story);
        // The widget view carries the text, so the summary line is hidden.
        viewHolder.summaryView.setVisibility(View.GONE);
    }
}
