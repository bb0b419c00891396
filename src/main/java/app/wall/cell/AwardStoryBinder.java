/*
 * Builds the list and detail cells for an award story. Both entry points cast the item to Story
 * and the holder to their own holder type, clear the media area, and apply a white background and
 * a bold accent title. They then fill the header, date, image and actions through inherited
 * StoryCell helpers and append an inflated award card to the media area. bind targets
 * StoriesAdapter.StoryViewHolder and hides its text and footer, while bindWithFlag targets
 * StoryHolder and forwards detailMode to bindActions. Step order matters because both methods
 * write into mediaLayout and RecyclerView reuses holders.
 */
package app.wall.cell;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import post.StoryActionListener;
import app.binding.AwardItemBinding;
import app.image.ActivityImageRequestBuilder;
import app.social.presenter.StoryHolder;
import app.stories.StoriesAdapter;

public class AwardStoryBinder extends StoryCell implements CellRenderer {
    public AwardStoryBinder(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageRequestBuilder, ResponseLogin login) {
        super(activity, actions, imageRequestBuilder, login);
    }

    /**
     * Applies a bold typeface and the shared CommonUtils.accentColor to whichever view serves as
     * the title in each holder.
     */
    private void styleBoldTitle(TextView textView) {
        setTypeface(textView, Typeface.DEFAULT_BOLD);
        setTextColor(textView, CommonUtils.accentColor);
    }

    /**
     * Inflates a fresh AwardItemBinding on every call and appends its root, so the caller must
     * clear mediaLayout first or a rebound holder would stack one card per bind.
     */
    private void addAwardView(RelativeLayout mediaLayout, Story story) {
        AwardItemBinding awardBinding = AwardItemBinding.inflate(this.activity.getLayoutInflater());

        awardBinding.headerView.setText(SessionStore.getText("AWARD_POST_TITLE"));
        awardBinding.bodyView.setText(CommonUtils.fromHtml(story.getText()));
        awardBinding.titleView.setText(story.getTitle());

        // Only the first image is loaded, so a story whose image list is empty makes get(0) throw
        // IndexOutOfBoundsException.
        GlideUtils.getRequestManagerForView(awardBinding.getRoot()).load(story.getImages()
                .get(0)).into(awardBinding.imageView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // 13 and -1 are RelativeLayout.CENTER_IN_PARENT and RelativeLayout.TRUE, so the full-width
        // card is centred in the media area.
        layoutParams.addRule(13, -1);
        awardBinding.getRoot().setLayoutParams(layoutParams);

        mediaLayout.addView(awardBinding.getRoot());
    }

    @Override
    public void bind(Object item, RecyclerView.ViewHolder holder) {
        Story story = (Story) item;
        StoriesAdapter.StoryViewHolder viewHolder = (StoriesAdapter.StoryViewHolder) holder;

        // Runs before addAwardView appends to the same layout, because the holder may still carry
        // views from a story bound to it earlier.
        clearLayout(viewHolder.mediaLayout);

        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_white);
        styleBoldTitle(viewHolder.titleView);

        // INVISIBLE rather than GONE keeps the footer's space in the layout.
        setViewVisibility(viewHolder.footer, View.INVISIBLE);

        bindGroup(viewHolder.groupView, story);
        bindUser(story, viewHolder.userName, viewHolder.avatarImage, viewHolder.userBadge, true, true);
        bindDate(viewHolder.dateView, story, false);
        // An empty string is passed as the text argument here, while most other story types pass
        // the short title.
        bindEllipsableText(viewHolder.titleView, "", story);
        bindStoryImage(viewHolder.storyImage, story, true, true);

        addAwardView(viewHolder.mediaLayout, story);

        bindActions(
                story,
                viewHolder.actionsView,
                false,
                false,
                true,
                true,
                true,
                false,
                21,
                false
        );

        bindEventStatus(viewHolder.eventStatus, story, true);
        bindEditDate(viewHolder.editDate, story);

        // The story body is shown inside the award card, so the plain text view is hidden and the
        // extra container is emptied of views left by a recycled holder.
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
        bindHtmlText(viewHolder.subtitleView, "", story);
        bindStoryImage(viewHolder.thumbImage, story, true, true);
        addAwardView(viewHolder.mediaLayout, story);

        bindActions(
                story,
                viewHolder.actionsView,
                false,
                false,
                true,
                true,
                true,
                true,
                21,
                detailMode
        );

        bindEventStatus(viewHolder.eventStatus, story, false);
        bindEditDate(viewHolder.categoryView, story);
        bindDisabledState(viewHolder.actionsView, viewHolder.bottomLayout, story);
        viewHolder.summaryView.setVisibility(View.GONE);
    }
}
