/*
 * Renders important stories in list and detail holders with a white background, a bold accent
 * title and a plain-typeface body, and adds handling for the read-confirmation workflow. In the
 * list, applyReadConfirmation replaces the event status with a two-line label while the story is
 * important and unread. In the detail view, applyImportantState reuses eventStatus as a message
 * view and drives confirmButton, whose click reaches WallActions.confirmImportantRead. Poll
 * content goes to extraContainer in the list and to bottomLayout in detail, and privacy flips
 * several bindActions flags. Both helpers run after bindEventStatus, so their output is what
 * remains.
 */
package app.wall.cell;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

import post.StoryActionListener;
import app.image.ActivityImageRequestBuilder;
import app.social.presenter.StoryHolder;
import app.social.presenter.WallActions;
import app.stories.StoriesAdapter;

public class ImportantStoryBinder extends StoryCell implements CellRenderer {
    public ImportantStoryBinder(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageRequestBuilder, ResponseLogin login) {
        super(activity, actions, imageRequestBuilder, login);
    }

    /**
     * Passes a null typeface to setTypeface, while titles get Typeface.DEFAULT_BOLD.
     */
    private void styleText(TextView textView, int textColor, int linkColor) {
        setTypeface(textView, null);
        setTextColor(textView, textColor);
        setLinkColor(textView, linkColor);
    }

    private void styleBoldTitle(TextView textView) {
        setTypeface(textView, Typeface.DEFAULT_BOLD);
        setTextColor(textView, CommonUtils.accentColor);
    }

    /**
     * Resets both views to GONE and removes any click listener before branching, so a reused
     * holder that last showed an important story shows nothing when the current story is not
     * important.
     */
    private void applyImportantState(TextView importantMessage, TextView importantButton, Story story) {
        importantMessage.setVisibility(View.GONE);
        importantButton.setVisibility(View.GONE);
        importantButton.setOnClickListener(null);

        if (story.isImportant()) {
            importantButton.setVisibility(View.VISIBLE);
            // Already confirmed: only the button shows, as a full-width bar tinted success_base,
            // and it has no click listener because the listener was cleared above.
            if (story.isImportantRead()) {
                importantButton.setText(SessionStore.getText("CONFIRMED_READING"));
                Drawable bg = this.activity.getResources().getDrawable(R.drawable.background_layout);
                bg.setColorFilter(this.activity.getResources().getColor(R.color.success_base), PorterDuff.Mode.SRC_ATOP);
                importantButton.setBackground(bg);
                importantButton.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);
                // Mutates the button's existing LayoutParams, so the view must already have them.
                importantButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Not yet confirmed: both the message view and a wrap-content accent button with
                // 15dp by 5dp padding are shown, and the button triggers the confirmation.
                importantMessage.setText(SessionStore.getText("CONFIRM_IMPORTANT_READ_MSG"));
                importantMessage.setVisibility(View.VISIBLE);
                // getBackground() must return a drawable, so the message view needs a background
                // from its layout for the accent tint to be applied.
                importantMessage.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                importantMessage.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);

                importantButton.setText(SessionStore.getText("CONFIRM_READING"));
                Drawable bg = this.activity.getResources().getDrawable(R.drawable.background_button);
                bg.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                importantButton.setBackground(bg);
                importantButton.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);
                importantButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                importantButton.setPadding(ContextUtils.dpToPx(15), ContextUtils.dpToPx(5), ContextUtils.dpToPx(15), ContextUtils.dpToPx(5));
                importantButton.setOnClickListener(v -> {
                    // The listener acts only when actions is a WallActions, so with any other
                    // StoryActionListener a tap does nothing.
                    if (ImportantStoryBinder.this.actions instanceof WallActions) {
                        ((WallActions) ImportantStoryBinder.this.actions).confirmImportantRead();
                    }
                });
            }
        }
    }

    /**
     * Overrides whatever bindEventStatus put into eventStatus: the view shows a banner only for a
     * story that is important and unread.
     */
    private void applyReadConfirmation(TextView eventStatus, Story story) {
        if (!story.isImportant() || story.isImportantRead()) {
            eventStatus.setVisibility(View.GONE);
            return;
        }

        // Example: if the IMPORTANT text has 9 characters, the string is those 9 letters in upper
        // case, a newline at index 9, then the confirmation label, and both spans below cover
        // index 9 to the end.
        String formatted = SessionStore.getText("IMPORTANT").toUpperCase() + "\n" + SessionStore.getText("LABEL_READ_CONFIRMATION");
        SpannableString spannable = new SpannableString(formatted);
        // The spans start at the length of the untransformed IMPORTANT text, so the first line
        // keeps the view's own style and size, and the second is drawn at normal weight and 80
        // percent size.
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), SessionStore.getText("IMPORTANT").length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.8f), SessionStore.getText("IMPORTANT").length(), spannable.length(), 0);
        eventStatus.setText(spannable);
        eventStatus.setVisibility(View.VISIBLE);
        eventStatus.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        eventStatus.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);
    }

    @Override
    public void bind(Object item, RecyclerView.ViewHolder holder) {
        Story story = (Story) item;
        StoriesAdapter.StoryViewHolder viewHolder = (StoriesAdapter.StoryViewHolder) holder;

        clearLayout(viewHolder.mediaLayout);

        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_white);
        styleBoldTitle(viewHolder.titleView);

        styleText(viewHolder.textView,
                this.activity.getResources().getColor(R.color.neutral_primary),
                this.activity.getResources().getColor(R.color.neutral_primary));

        setViewVisibility(viewHolder.footer, View.INVISIBLE);

        bindGroup(viewHolder.groupView, story);
        bindUser(story, viewHolder.userName, viewHolder.avatarImage, viewHolder.userBadge, true, true);
        bindDate(viewHolder.dateView, story, false);
        bindEllipsableText(viewHolder.titleView, story.getShortTitle(), story);
        bindEllipsized(viewHolder.textView, story);
        bindMedia(viewHolder.mediaLayout, story, true);
        bindStoryImage(viewHolder.storyImage, story, true, true);

        // The fifth and sixth arguments follow the story's privacy, so a private story passes
        // false for both, while the other flags are fixed.
        bindActions(
                story,
                viewHolder.actionsView,
                false,
                false,
                !story.isPrivate(),
                !story.isPrivate(),
                true,
                false,
                5,
                false
        );

        // The poll goes into extraContainer here with false, whereas the detail view puts it into
        // bottomLayout with true.
        bindPoll(viewHolder.extraContainer, story, false);
        bindPreview(viewHolder.mediaLayout, viewHolder.textView, story, true);
        bindEventDate(viewHolder.eventDate, story, false);
        bindEventStatus(viewHolder.eventStatus, story, true);
        bindEditDate(viewHolder.editDate, story);
        // Called after bindEventStatus, which receives the same view, so this banner is applied
        // last before bindHiddenLabel also gets eventStatus.
        applyReadConfirmation(viewHolder.eventStatus, story);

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
        setBackgroundRes(viewHolder.rootLayout, R.drawable.background_layout_white);
        styleBoldTitle(viewHolder.subtitleView);
        styleText(viewHolder.summaryView,
                this.activity.getResources().getColor(R.color.neutral_primary),
                CommonUtils.accentColor);

        bindGroup(viewHolder.groupView, story);

        bindUser(story, viewHolder.titleView, viewHolder.avatarImage, viewHolder.userBadge, true, false);
        // Only this binder passes detailMode to bindDate, and the other story binders here pass
        // false.
        bindDate(viewHolder.dateView, story, detailMode);
        // setHiddenIf ties publicBadge's visibility to isPublicPost.
        setHiddenIf(viewHolder.publicBadge, story.isPublicPost());
        bindHtmlText(viewHolder.subtitleView, story.getTitle(), story);
        bindHtmlText(viewHolder.summaryView, story.getText(), story);
        bindMedia(viewHolder.mediaLayout, story, false);
        bindStoryImage(viewHolder.thumbImage, story, true, false);

        // In the detail view four flags follow privacy, including two that are fixed to true in
        // the list.
        bindActions(
                story,
                viewHolder.actionsView,
                false,
                false,
                !story.isPrivate(),
                !story.isPrivate(),
                !story.isPrivate(),
                !story.isPrivate(),
                5,
                detailMode
        );

        bindPoll(viewHolder.bottomLayout, story, true);
        bindPreview(viewHolder.mediaLayout, viewHolder.summaryView, story, false);
        bindMentions(viewHolder.summaryView, story);
        bindEventStatus(viewHolder.eventStatus, story, false);
        bindEditDate(viewHolder.categoryView, story);
        bindDisabledState(viewHolder.actionsView, viewHolder.bottomLayout, story);
        // eventStatus doubles as the important message view, so this runs after bindEventStatus,
        // and its GONE reset also hides any status text for a story that is not important.
        applyImportantState(viewHolder.eventStatus, viewHolder.confirmButton, story);
        bindAdditionalInfo(viewHolder.additionalInfo, story);
    }
}
