/*
 * Binds one Story into the views of a wall cell and turns taps on those views into calls on a
 * StoryActionListener. Subclasses call the protected bind methods with their own views; each
 * method sets visibility, content and click listeners from the story, the session in login and the
 * company area and category that the listener looks up. bindActions works out which action buttons
 * to show from those permissions, and the build helpers turn each visible action into an
 * ActionItem. One piece of state is shared between calls: bindMedia records in hasMedia whether it
 * showed media, and bindPreview reads it, so bindMedia must run first for the same story. The
 * callback methods from ShareCallback, the span listener and LegalView forward their events to the
 * same listener.
 */
package app.wall.cell;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.AdditionalInfo;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.GroupStory;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.TextViewEllipsable;
import com.valtevel.brasarex.customviews.event_view.DateEventSmallView;
import com.valtevel.brasarex.customviews.story.actions.ActionsView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseRecognition;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.ColoredClickableSpan;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.CustomTagHandler;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.image.ActivityImageRequestBuilder;
import poll.ui.StoryPollView;
import document.DocumentView;
import post.LegalView;
import post.RecognitionAttachmentsView;
import post.StoryActionListener;
import app.social.presenter.WallActions;
import app.share.ShareCallback;
import app.share.SharePreview;
import spans.SpannedDecorator;
import app.stories.CardCallback;
import videoholder.VideoViewHolder;
import app.poll2.PollResultsView;
import app.poll2.VoteOption;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for story cells, with the binding helpers they share.
 */

public abstract class StoryCell
        implements ShareCallback, ColoredClickableSpan.OnSpanClickListener,
        LegalView {

    /**
     * Current session. Its id is compared with the story author for review labels and the options
     * button, its config gates interactive actions, its company id builds video thumbnail URLs and
     * its session id goes to recognition attachments.
     */
    protected final ResponseLogin login;
    protected final Activity activity;
    /**
     * Set by bindMedia on each call and read only by bindPreview. It lives on the cell, so
     * bindPreview sees whatever the last bindMedia call left here.
     */
    private boolean hasMedia = false;

    /**
     * Receives every user interaction from the cell. It is also asked for the company area,
     * category, link previews and lifecycle. Some handlers cast it to WallActions, and some paths
     * first check with instanceof.
     */
    protected final StoryActionListener actions;

    /**
     * Loads static images such as avatars, category icons and static status images. GIF status
     * images and video thumbnails go through Glide directly instead.
     */
    private final ActivityImageRequestBuilder imageLoader;

    //region CONSTRUCTOR
    public StoryCell(Activity activity, StoryActionListener actions,
                     ActivityImageRequestBuilder imageLoader, ResponseLogin login) {
        // All four collaborators are stored as given, with no null checks. Later code dereferences
        // login and actions without checking them.
        this.activity = activity;
        this.actions = actions;
        this.imageLoader = imageLoader;
        this.login = login;
    }
    //endregion CONSTRUCTOR

    //region PRIVATE METHODS
    private boolean isCommentsAllowed(CompanyArea companyArea, Category category) {
        // A missing category or company area counts as allowing comments; both must allow.
        // Example: a null category with an area whose interactive comment flag is false gives
        // false.
        boolean isAllowedCategory = category == null || category.isCommentsEnabled();
        boolean isAllowedCompanyArea = companyArea == null || companyArea.isInteractiveComment();
        return isAllowedCompanyArea && isAllowedCategory;
    }

    /**
     * Same rule as isCommentsAllowed, using the reaction flags: a null side allows, and both sides
     * must agree.
     */
    private boolean isReactionsAllowed(CompanyArea companyArea, Category category) {
        boolean isAllowedCategory = category == null || category.isReactionsEnabled();
        boolean isAllowedCompanyArea = companyArea == null || companyArea.isInteractiveReaction();
        return isAllowedCompanyArea && isAllowedCategory;
    }

    /**
     * Compares the current UTC time against the event end, or against a derived end when none is
     * stored.
     */
    private boolean isEventFinished(Story story) {
        String eventFinishDate = story.getEventDateFinish();

        // If the event has no end date, consider the event as not finished until the start date and time, + 1 hour.
        if (TextUtils.isEmpty(eventFinishDate)) {
            // Example: a start of 10:00 gives a derived end of 11:00, formatted in UTC. If the
            // start does not parse, eventFinishDate stays empty and goes to the comparison as it
            // is.
            Calendar eventStartDate = DateUtils.parseCalendar(story.getEventDateStart());
            if (eventStartDate != null) {
                eventStartDate.add(Calendar.HOUR_OF_DAY, 1);
                eventFinishDate = DateUtils.formatUtc(eventStartDate.getTime());
            }
        }

        // Finished once the current date & time is after the end date.
        return DateUtils.isAfterDefaultFormat(DateUtils.currentUtcDateTime(), eventFinishDate);
    }

    /**
     * confirmed is the state captured when the button was built, so the listener is told the state
     * the user saw, not a fresh read.
     */
    private void onAttendClick(boolean confirmed, Story story, View view) {
        actions.confirmAttendance(confirmed, story);
    }

    private void onCommentClick(Story story, View view) {
        actions.openComments(story);
    }

    private void onAdditionalInfoClick(Story story, View view) {
        showAdditionalInfo(story);
    }

    private void onFavouriteClick(Story story, View view) {
        actions.toggleFavourite(story);
    }

    private void onGroupClick(Story story, View view) {
        this.actions.openGroup(story.getGroupId());
    }

    /**
     * Reached only from the category icon in bindStoryImage, and only when downloads are off.
     */
    private void onCategoryClick(Story story, View view) {
        ((WallActions) this.actions).openCategory(story.getGroupId(), story.getCategoryId());
    }

    /**
     * forcePost comes from bindUser's enableDownload. When it is false and the category type
     * passes isTypeOne, a tap on the name opens the category instead of a profile. That only
     * happens when actions is a WallActions; otherwise the tap does nothing.
     */
    private void onUserNameClick(boolean forcePost, Story story, View view) {
        if (!forcePost && CommonUtils.isTypeOne(story.getCategoryType())) {
            if (this.actions instanceof WallActions) {
                ((WallActions) this.actions).openCategory(story.getGroupId(), story.getCategoryId());
            }
            return;
        }

        // The same guards as onAvatarClick: admin posts, isTypeOne categories, category type 4 and
        // authors with no id never open a profile.
        if (story.isAdmin() || CommonUtils.isTypeOne(story.getCategoryType()) || story.getCategoryType() == 4 || TextUtils.isEmpty(story.getUserId())) {
            return;
        }

        this.actions.openUserProfile(story.getUserId(), story.getUserName(), story.getUserLastName());
    }

    /**
     * A profile opens only for a non-admin author with an id, outside isTypeOne categories and
     * category type 4.
     */
    private void onAvatarClick(Story story, View view) {
        if (story.isAdmin() || CommonUtils.isTypeOne(story.getCategoryType()) || story.getCategoryType() == 4 || TextUtils.isEmpty(story.getUserId())) {
            return;
        }
        this.actions.openUserProfile(story.getUserId(), story.getUserName(), story.getUserLastName());
    }

    private void onLikeClick(Story story, View v) {
        // Sends the inverse of the liked flag read at tap time, so the listener receives the
        // requested new state.
        actions.setLiked(story, !story.isLiked());
    }

    /**
     * Plays the story's single video object, the same one bindMedia shows a thumbnail for.
     */
    private void onVideoClick(Story story) {
        actions.playVideo(story.getVideo().getUrl());
    }

    /**
     * Only the first external media entry is opened, matching the one bindMedia previews.
     */
    private void onExternalMediaClick(Story story, View view) {
        ((WallActions) this.actions).openExternalLink(story.getExternalMedia().get(0));
    }

    private void onOptionsClick(Story story, View view) {
        actions.showOptions(story, view);
    }

    private void onReactClick(Story story, View view) {
        actions.openReactions(story);
    }

    private void onShareClick(int type, Story story, View view) {
        actions.share(type, story, view);
    }

    /**
     * Opens only the first URL extracted from the text, the same one bindPreview shows.
     */
    private void onLinkListClick(ArrayList<String> mUrls, View view) {
        ((WallActions) actions).openExternalLink(mUrls.get(0));
    }

    private void onVoteClick(Story story, View view) {
        // No vote is sent once the story is reviewed, or when there is no listener.
        if (actions != null && !story.isReviewed()) {
            actions.vote(story);
        }
    }

    /**
     * Shows the like count when it is above zero, in the accent color if the user liked. At zero
     * it shows the localized label only in simplified mode. Example: 3 likes, liked, gives "3" in
     * accent; 0 likes without simplify gives "" in neutral.
     */
    private ActionsView.ActionItem buildLikeAction(boolean buttonWithSimplify, Story story) {
        View.OnClickListener listener = (v) -> onLikeClick(story, v);
        String likeText;
        int textColor;
        if (story.getNumberLikes() > 0) {
            likeText = String.valueOf(story.getNumberLikes());
            textColor = story.isLiked() ? CommonUtils.accentColor : activity.getResources().getColor(R.color.neutral_primary);
        } else {
            // An empty string keeps the button icon-only when many actions share the row.
            likeText = buttonWithSimplify ? SessionStore.getText("LIKE_BUTTON") : "";
            textColor = activity.getResources().getColor(R.color.neutral_primary);
        }
        return new ActionsView.ActionItem(
                R.id.button_action_story_like,
                story.isLiked() ? R.drawable.wallcell_icon_like_full : R.drawable.wallcell_icon_like,
                0,
                likeText,
                textColor,
                listener
        );
    }

    private ActionsView.ActionItem buildCommentAction(boolean buttonWithSimplify, Story story) {
        // The commented flag is an int; only the value 1 counts as commented and switches on the
        // filled icon and accent count color.
        boolean isCommented = story.getCommented() == 1;
        View.OnClickListener listener = (v) -> onCommentClick(story, v);
        String commentText;
        int textColor;
        if (story.getNumberComments() > 0) {
            commentText = String.valueOf(story.getNumberComments());
            textColor = isCommented ? CommonUtils.accentColor : activity.getResources().getColor(R.color.neutral_primary);
        } else {
            textColor = activity.getResources().getColor(R.color.neutral_primary);
            // At zero comments this falls back to a single space rather than an empty string when
            // labels are not simplified.
            commentText = buttonWithSimplify ? SessionStore.getText("COMMENT_BUTTON") : " ";
        }
        return new ActionsView.ActionItem(
                R.id.button_action_story_comment,
                isCommented ? R.drawable.wallcell_icon_comments_full : R.drawable.wallcell_icon_comments,
                0,
                commentText,
                textColor,
                listener
        );
    }

    private ActionsView.ActionItem buildReactAction(boolean buttonWithSimplify, Story story) {
        // The reacted flag is an int where only 1 counts. It picks the filled reactions icon and
        // the accent color for a nonzero count.
        boolean reacted = story.getReacted() == 1;
        View.OnClickListener listener = (v) -> onReactClick(story, v);
        String reactText;
        int textColor;
        if (story.getNumberReactions() > 0) {
            reactText = String.valueOf(story.getNumberReactions());
            textColor = reacted ? CommonUtils.accentColor : activity.getResources().getColor(R.color.neutral_primary);
        } else {
            reactText = buttonWithSimplify ? SessionStore.getText("REACT_BUTTON") : "";
            textColor = activity.getResources().getColor(R.color.neutral_primary);
        }
        return new ActionsView.ActionItem(
                R.id.button_action_story_react,
                reacted ? R.drawable.wallcell_icon_reactions_full : R.drawable.wallcell_icon_reactions,
                0,
                reactText,
                textColor,
                listener
        );
    }

    private ActionsView.ActionItem buildShareAction(int itemType, Story story) {
        // Accent color when the user has shared (flag 1). The count is shown only when above zero;
        // share never shows a text label.
        int textColor = story.getShared() == 1 ? CommonUtils.accentColor : activity.getResources().getColor(R.color.neutral_primary);
        String shareText = story.getNumberShares() > 0 ? String.valueOf(story.getNumberShares()) : "";
        // itemType is passed through to actions.share so the listener knows which kind of cell the
        // share came from.
        View.OnClickListener listener = (v) -> onShareClick(itemType, story, v);
        return new ActionsView.ActionItem(
                R.id.button_action_story_share,
                R.drawable.wallcell_icon_share,
                0,
                shareText,
                textColor,
                listener
        );
    }

    /**
     * isPoll is true for category type 4 in bindActions. A click listener is attached only when
     * the user has not voted and the item is not a poll, so voted items and poll items stay inert.
     */
    private ActionsView.ActionItem buildVoteAction(boolean isPoll, boolean buttonWithSimplify, Story story) {
        boolean voted = story.getVoted() == 1;
        View.OnClickListener voteListener = null;
        int textColor;
        if (voted) {
            textColor = CommonUtils.accentColor;
        } else {
            textColor = activity.getResources().getColor(R.color.neutral_primary);
            if (!isPoll) {
                voteListener = (v) -> onVoteClick(story, v);
            }
        }
        // Example: 0 votes in simplified mode gives the ANSWER_BUTTON text for a poll and the
        // lowercase VOTE text otherwise; 5 votes always gives "5".
        String voteText = story.getNumberVotes() > 0 ? String.valueOf(story.getNumberVotes())
                : buttonWithSimplify ? isPoll ? SessionStore.getText("ANSWER_BUTTON") : SessionStore.getText("VOTE").toLowerCase() : "";
        return new ActionsView.ActionItem(
                R.id.button_action_poll_vote,
                voted ? R.drawable.wallcell_icon_confirmed_full : R.drawable.wallcell_icon_confirmed,
                0,
                voteText,
                textColor,
                voteListener
        );
    }

    /**
     * Unlike the counted actions, the drawable goes in the third constructor argument with 0 in
     * the second, has no text and always uses the accent color.
     */
    private ActionsView.ActionItem buildFavouriteAction(Story story) {
        View.OnClickListener listener = (v) -> onFavouriteClick(story, v);
        return new ActionsView.ActionItem(
                R.id.button_action_story_favourite,
                0,
                story.isFavourite() ? R.drawable.wow_icon_favourites_full : R.drawable.wow_icon_favourites,
                "",
                CommonUtils.accentColor,
                listener
        );
    }

    /**
     * Built the same way as the favourite item: drawable in the third argument, empty text,
     * neutral color. The tap hands the clicked view to showOptions.
     */
    private ActionsView.ActionItem buildOptionsAction(Story story) {
        int textColor = activity.getResources().getColor(R.color.neutral_primary);
        View.OnClickListener listener = (v) -> onOptionsClick(story, v);
        return new ActionsView.ActionItem(
                R.id.button_action_story_options,
                0,
                R.drawable.wallcell_icon_options,
                "",
                textColor,
                listener
        );
    }

    /**
     * The icon and color reflect the confirmed flag (1). The label appears only in simplified mode
     * and reads "will attend" or "attend to" according to that flag.
     */
    private ActionsView.ActionItem buildAttendAction(boolean buttonWithSimplify, Story story) {
        boolean isConfirmed = story.getConfirmed() == 1;
        String text;
        View.OnClickListener voteListener = (v) -> onAttendClick(isConfirmed, story, v);
        int textColor;
        if (isConfirmed) {
            textColor = CommonUtils.accentColor;
            text = buttonWithSimplify ? SessionStore.getText("EVENTS_BUTTON_ATTEND_WILL") : "";

        } else {
            textColor = activity.getResources().getColor(R.color.neutral_primary);
            text = buttonWithSimplify ? SessionStore.getText("EVENTS_BUTTON_ATTEND_TO") : "";
        }
        return new ActionsView.ActionItem(
                R.id.button_action_event_attend_to,
                isConfirmed ? R.drawable.wallcell_icon_confirmed_full : R.drawable.wallcell_icon_confirmed,
                0,
                text,
                textColor,
                voteListener
        );
    }

    /**
     * When visible, tints the container background and the icon and makes the whole container open
     * the additional-info dialog. The layout must have a background drawable or the tint call
     * fails. When hidden, only visibility changes.
     */
    private void updateIndicator(boolean visible, LinearLayout layout, ImageView icon, Story story) {
        if (visible) {
            layout.setVisibility(View.VISIBLE);
            int color = androidx.core.content.ContextCompat.getColor(activity, R.color.bg_base);
            layout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            layout.setOnClickListener((v) -> onAdditionalInfoClick(story, v));
            int colorButton = androidx.core.content.ContextCompat.getColor(activity, R.color.neutral_dark);
            icon.setColorFilter(colorButton, PorterDuff.Mode.SRC_ATOP);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * A null category or null company area counts as allowed. For a real area, both its own
     * interactive flag and the session config's interactive flag must be on.
     */
    protected boolean isInteractiveAllowed(CompanyArea companyArea, Category category) {
        boolean isAllowedCategory = category == null || category.isInteractiveEnabled();
        boolean isAllowedCompanyArea = companyArea == null || (companyArea.isInteractiveEnabled() && login.getConfig().isInteractiveEnabled());
        return isAllowedCompanyArea && isAllowedCategory;
    }

    /**
     * Clears the header, then shows one bold, centered, uppercased label with the reviewed
     * background and 4dp vertical padding, and makes the header visible.
     */
    private void showStatusLabel(LinearLayout header, String reviewStatus) {
        header.setVisibility(View.VISIBLE);
        header.removeAllViews();
        TextView statusLabel = header.findViewById(R.id.label_reviewed);
        if (statusLabel == null) {
            statusLabel = new TextView(activity);
            header.addView(statusLabel);
        }
        statusLabel.setId(R.id.label_reviewed);
        statusLabel.setText(reviewStatus.toUpperCase());

        statusLabel.setTextColor(androidx.core.content.ContextCompat.getColor(statusLabel.getContext(), R.color.black_100));
        statusLabel
                .setGravity(Gravity.CENTER);
        statusLabel
                .setTypeface(null, Typeface.BOLD);

        statusLabel
                .setPadding(0, ContextUtils.dpToPx(4), 0, ContextUtils.dpToPx(4));
        statusLabel
                .setBackground(
                        ResourcesCompat.getDrawable(
                                activity.getResources(), R.drawable.background_layout_reviewed, null));
    }

    /**
     * Traverse the childrens of a view and set enabled when corresponds.
     *
     * @param enabled   // True if you want enabled they, false if you want disable they
     * @param viewGroup // Root where start the search
     */

    private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
        // Recurses depth first, so nested groups at any depth get the same enabled state; the root
        // itself is not changed.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) child);
            }
        }
    }

    /**
     * The subtitle defaults to the publication text. Category type 10 is checked first and gets
     * the event text; isTypeOne types get the post text. The activity must be a BaseActivity for
     * the cast to succeed.
     */
    private void showAdditionalInfo(Story post) {
        String subtitle = SessionStore.getText("ADDITIONAL_INFORMATION_PUBLICATION");
        if (post.getCategoryType() == 10) {
            subtitle = SessionStore.getText("ADDITIONAL_INFORMATION_EVENT");
        } else if (CommonUtils.isTypeOne(post.getCategoryType())) {
            subtitle = SessionStore.getText("ADDITIONAL_INFORMATION_POST");
        }
        DialogHelper.showInfoDialog((BaseActivity) activity, SessionStore.getText("ADDITIONAL_INFO"), subtitle, String.valueOf(R.drawable.wall_icon_alert_url), SessionStore.getText("THANK_YOU"), CommonUtils.accentColor, null);
    }
    //endregion PRIVATE METHODS

    //region PROTECTED METHODS

    protected void clearLayout(RelativeLayout header) {
        // Drops every child of the header; nothing is re-added here.
        header.removeAllViews();
    }

    /**
     * Always clears the layout first but never hides it, so with no label the container keeps its
     * previous visibility.
     */
    protected void bindReviewStatus(LinearLayout layoutReviewed, Story story) {
        layoutReviewed.removeAllViews();
        // Only the author of a manually validated story sees the four valid/reviewed combinations;
        // everyone else sees just REVIEWED when it applies. login.getId() must be non-null here.
        if (login.getId().equals(story.getUserId()) && story.isManualValidation()) {
            if (!story.isValid() && !story.isReviewed()) {
                this.showStatusLabel(layoutReviewed, SessionStore.getText("NO_REVIEWED_NO_VALID"));
            } else if (!story.isValid() && story.isReviewed()) {
                this.showStatusLabel(layoutReviewed, SessionStore.getText("REVIEWED_NO_VALID"));
            } else if (story.isValid() && story.isReviewed()) {
                this.showStatusLabel(layoutReviewed, SessionStore.getText("REVIEWED_VALID"));
            } else if (story.isValid() && !story.isReviewed()) {
                this.showStatusLabel(layoutReviewed, SessionStore.getText("PUBLISHED"));
            }
        } else if (story.isReviewed()) {
            this.showStatusLabel(layoutReviewed, SessionStore.getText("REVIEWED"));
        }
    }

    /**
     * Checks run in priority order: disabled (skipped in simplify mode), then for category type 10
     * cancelled, finished, started and past the confirmation limit. Only "started" is green; the
     * others are red, and when none applies the view is hidden.
     */
    protected void bindEventStatus(TextView textView, Story story, boolean simplifyMode) {
        int redColor = androidx.core.content.ContextCompat.getColor(textView.getContext(), R.color.danger_base);
        int greenColor = androidx.core.content.ContextCompat.getColor(textView.getContext(), R.color.success_base);

        // Each matched state sets the text and visibility and tints the existing background, so
        // the view must have a background drawable.
        if (story.getDisabled() == 1 && !simplifyMode) {
            textView.setText(SessionStore.getText("LABEL_DISABLED").toUpperCase());
            textView.setVisibility(View.VISIBLE);
            int color = redColor;
            textView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else if (story.getCategoryType() == 10) {
            if (story.getCancelled() == 1) {
                textView.setText(SessionStore.getText("CANCELLED").toUpperCase());
                textView.setVisibility(View.VISIBLE);
                int color = redColor;
                textView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else {
                if (isEventFinished(story)) {
                    textView.setText(SessionStore.getText("FINISHED").toUpperCase());
                    textView.setVisibility(View.VISIBLE);
                    int color = redColor;
                    textView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                } else {
                    // Reached only when the event is not finished, so a current time after the
                    // start means the event is in progress.
                    if (DateUtils.isAfterDefaultFormat(DateUtils.currentUtcDateTime(), story.getEventDateStart())) {
                        textView.setText(SessionStore.getText("STARTED").toUpperCase());
                        textView.setVisibility(View.VISIBLE);
                        int color = greenColor;
                        textView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        // Before the start, a confirmation limit that has passed shows as expired;
                        // otherwise no badge appears.
                        if (story.isAfterEventConfirmationLimitDate()) {
                            textView.setText(SessionStore.getText("EXPIRED_CONFIRMATION_DATE").toUpperCase());
                            textView.setVisibility(View.VISIBLE);
                            int color = redColor;
                            textView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The concurrent marker appears only for more than one concurrent date; a count of 0 or 1
     * leaves it off.
     */
    protected void bindEventDate(DateEventSmallView dateWidget, Story story, boolean visible) {
        if (visible) {
            dateWidget.setVisibility(View.VISIBLE);
            dateWidget.setDate(story.getEventDateStart());
            dateWidget.setEventVisible(story.getConcurrentDatesCount() > 1);
        } else {
            dateWidget.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on disabled stories, hiding the action row and disabling every descendant of the
     * layout. Nothing is re-shown or re-enabled here for other stories.
     */
    protected void bindDisabledState(ActionsView actionsLayout, LinearLayout linearLayout, Story story) {
        boolean isDisabled = story.getDisabled() == 1;
        if (isDisabled) {
            actionsLayout.setVisibility(View.GONE);
            setChildrenEnabled(false, linearLayout);
        }
    }

    /**
     * The stored edit date is reformatted twice, once as dd/MM/yyyy and once as HH:mm, and joined
     * as "EDITED_ON date AT time" from localized words.
     */
    protected void bindEditDate(TextView editDate, Story story) {
        if (!TextUtils.isEmpty(story.getEditDate())) {
            editDate.setVisibility(View.VISIBLE);
            String edited = SessionStore.getText("EDITED_ON");
            String at = SessionStore.getText("AT");
            String editedDate = DateUtils.reformatDate(story.getEditDate(), "dd/MM/yyyy");
            String editedTime = DateUtils.reformatDate(story.getEditDate(), "HH:mm");
            editDate.setText(edited + " " + editedDate + " " + at + " " + editedTime);
        } else {
            editDate.setVisibility(View.GONE);
            // Clearing the text as well as hiding it leaves no previous story's edit line on the
            // view.
            editDate.setText("");
        }
    }

    /**
     * Shown only for a public story with a group name. When the listener is a CardCallback, the
     * badge is also skipped if the card title, parsed as an int with -1 as fallback, equals the
     * story's group id.
     */
    protected void bindGroup(GroupStory groupLayout, Story story) {
        int visibility = View.GONE;
        if (!TextUtils.isEmpty(story.getGroupName()) && !story.isPrivate()) {

            if (!(this.actions instanceof CardCallback) ||
                    story.getGroupId() != CommonUtils.parseIntOrDefault(((CardCallback) this.actions).getTitle(), -1)) {
                visibility = View.VISIBLE;
                // The listener is set only when the badge becomes visible; a hidden badge keeps
                // whatever listener it had.
                groupLayout.bindStory(story.getGroupName(), story.getGroupImage(), story.getGroupIncludeAll());
                groupLayout.setOnClickListener((v) -> onGroupClick(story, v));
            }
        }
        groupLayout.setVisibility(visibility);
    }

    protected void bindMentions(TextView mentions, Story story) {
        // The cell is passed as the listener, so a tapped mention comes back through
        // onMentionSelected.
        ContextUtils.attachFilteredMentions(
                activity,
                mentions,
                this,
                story.getMentions()
        );
    }

    /**
     * The hidden label goes right after statusLabel. If statusLabel is not a child, indexOfChild
     * gives -1 and the label is inserted at position 0.
     */
    protected void bindHiddenLabel(LinearLayout header, TextView statusLabel, boolean showHidden) {
        int headerPosition = header.indexOfChild(statusLabel) + 1;
        LinearLayout hiddenLayout = header.findViewById(R.id.layout_hidden);
        if (showHidden) {
            // Built only once per header; on later calls the existing layout, found by its id, is
            // left as it is.
            if (hiddenLayout == null) {
                hiddenLayout = new LinearLayout(activity);
                hiddenLayout.setId(R.id.layout_hidden);
                hiddenLayout.setGravity(Gravity.CENTER);
                hiddenLayout.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.background_layout, null));

                // The background is tinted with the base background color, the same tint
                // updateIndicator uses.
                hiddenLayout.getBackground().setColorFilter(
                        activity.getResources().getColor(R.color.bg_base),
                        PorterDuff.Mode.SRC_ATOP
                );

                hiddenLayout.setPadding(0, ContextUtils.dpToPx(2), 0, ContextUtils.dpToPx(2));
                hiddenLayout.setMinimumHeight(ContextUtils.dpToPx(28));

                LinearLayout.MarginLayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                // An 8dp bottom margin separates the label from the content below it.
                params.setMargins(0, 0, 0, ContextUtils.dpToPx(8));
                hiddenLayout.setLayoutParams(params);

                TextView hiddenText = new TextView(activity);
                hiddenText.setTextAppearance(activity, R.style.TextNormal);
                hiddenText.setTypeface(Typeface.DEFAULT_BOLD);
                hiddenText.setTextColor(androidx.core.content.ContextCompat.getColor(hiddenText.getContext(), R.color.black_100));
                hiddenText.setText(SessionStore.getText("HIDDEN"));

                LinearLayout.MarginLayoutParams textParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                // A 5dp start margin spaces the text from the hidden icon, which is added before
                // it.
                textParams.setMargins(ContextUtils.dpToPx(5), 0, 0, 0);
                hiddenText.setLayoutParams(textParams);
                ImageView hiddenIcon = new ImageView(activity);
                hiddenIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(
                                activity.getResources(), R.drawable.wallcell_icon_hidden, null));

                hiddenLayout.addView(hiddenIcon);
                hiddenLayout.addView(hiddenText);
                header.addView(hiddenLayout, headerPosition);
            }
        } else {
            // Removes the label found by its id, if any, so toggling back to hidden undoes the
            // insertion above.
            header.removeView(hiddenLayout);
        }
    }

    /**
     * Always makes the image visible. In reaction mode a status image wins, then the category
     * icon, except for category type 5, which gets no image. Otherwise category type 10 uses its
     * event type icon and color, and any other type uses the category icon tinted with the accent
     * color.
     */
    protected void bindStoryImage(ImageView image, Story story, boolean useReactionIcon, boolean enableDownload) {

        image.setVisibility(View.VISIBLE);
        if (useReactionIcon) {
            if (!TextUtils.isEmpty(story.getStatusImage())) {
                // Clears any tint left from an earlier bind so the status image shows in its own
                // colors.
                image.setColorFilter(null);
                // The extension is the text after the last dot, lowercased, so "face.GIF" counts
                // as a gif. A name without a dot is compared as a whole.
                if (!story.getStatusImage().substring(story.getStatusImage().lastIndexOf(".") + 1).toLowerCase().equals("gif")) {
                    this.imageLoader
                            .into(image)
                            .load(ImageUrlUtils.buildImageUrl(story.getStatusImage(), "88x88"), true, true);
                } else {
                    // GIFs load from the raw status image URL through Glide rather than the
                    // resized 88x88 URL used for other images.
                    DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(image);
                    if (activity != null) {
                        GlideUtils
                                .getRequestManager(activity.getApplicationContext())
                                .load(story.getStatusImage())
                                .into(imageViewTarget);
                    }
                }
            } else {
                if (story.getCategoryType() == 5) {
                    image.setImageDrawable(null);
                } else {
                    this.imageLoader
                            .into(image)
                            .load(ImageUrlUtils.buildImageUrlWithSize(story.getCategoryImage(), "88x88", CommonUtils.toHexColor(CommonUtils.accentColor)), true, true);

                    // The category icon opens the category only when downloads are off, matching
                    // onUserNameClick's category path.
                    if (!enableDownload) {
                        image.setOnClickListener((v) -> onCategoryClick(story, v));
                    }
                }
            }

        } else {
            if (story.getCategoryType() == 10) {
                // The event type supplies both the icon URL and its tint color, so category type
                // 10 stories need a non-null event type.
                this.imageLoader
                        .into(image)
                        .load(ImageUrlUtils.buildImageUrlWithSize(story.getEventType().getIconUrl(), "88x88", story.getEventType().getColor()), true, true);
            } else {
                this.imageLoader
                        .into(image)
                        .load(ImageUrlUtils.buildImageUrlWithSize(story.getCategoryImage(), "88x88", CommonUtils.toHexColor(CommonUtils.accentColor)), true, true);
            }
        }
    }

    /**
     * Sets the name, hides or loads the avatar and availability badge, replaces the name for
     * anonymous authors and wires name and avatar taps for public stories.
     */
    protected void bindUser(Story story, TextViewCF userName, ImageView userImage, ImageView availability, boolean showImage, boolean enableDownload) {
        userName.setText(story.getUserName());

        // The availability badge is hidden first and shown again below only when a valid icon
        // exists, so a recycled view does not keep an old badge.
        availability.setVisibility(View.GONE);

        // No avatar when the caller asks for none, for isTypeOne categories and category type 4,
        // for admin posts and for private stories.
        if (!showImage || CommonUtils.isTypeOne(story.getCategoryType()) || story.getCategoryType() == 4 || story.isAdmin() || story.isPrivate()) {
            userImage.setVisibility(View.GONE);
        } else {
            userImage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(story.getUserId())) {
                // An author with no id gets the default face icon instead of a loaded image.
                userImage.setImageResource(R.drawable.wow_icon_face);
            } else {
                this.imageLoader
                        .into(userImage)
                        .load(ImageUrlUtils.buildImageUrl(story.getUserImage(), "68x68"), true, true);
                // Availability 0 means no badge; other values show one only if the helper returns
                // an icon for them.
                if (story.getUserAvailability() != 0) {
                    Drawable icon = ContextUtils.getCoworkerAvailabilityIcon(activity, story.getUserAvailability());
                    if (icon != null) {
                        availability.setVisibility(View.VISIBLE);
                        this.imageLoader
                                .into(availability)
                                .setImageDrawable(icon);
                    }
                }
            }
        }

        // Runs after the first setText so anonymous authors show the localized ANONYMOUS_USER
        // text, except for admin posts and category type 4, which keep the stored name.
        if (TextUtils.isEmpty(story.getUserId()) && !story.isAdmin() && story.getCategoryType() != 4) {
            userName.setText(SessionStore.getText("ANONYMOUS_USER"));
        }

        // Private stories get no click listeners on name or avatar.
        if (!story.isPrivate()) {
            userName.setOnClickListener((v) -> onUserNameClick(enableDownload, story, v));
            userImage.setOnClickListener((v) -> onAvatarClick(story, v));
        }
    }
    //endregion PROTECTED METHODS

    @Override
    public void onTextClick(String text) {
        // Tapped text from a colored span is treated as a link and handed to the listener.
        actions.openLink(text);
    }

    /**
     * Ignored: an empty span event triggers no action.
     */
    @Override
    public void onEmpty() {

    }

    /**
     * The int index is turned into a string and used as a user id; no name is passed.
     */
    @Override
    public void onIndexClick(int indexTitle) {
        this.actions.openUserProfile(String.valueOf(indexTitle), null, null);
    }

    /**
     * Shows at most one kind of media, in the order images, videos, external media. hasMedia is
     * reset first, so it is true only when one of the three branches runs. With no media, the
     * layout is not cleared here.
     */
    protected void bindMedia(RelativeLayout media, Story story, boolean enableDownload) {
        hasMedia = false;
        if (!story.getImages().isEmpty()) {
            hasMedia = true;
            media.removeAllViews();
            MediaPost mediaPost = new MediaPost(activity);
            // Uses the plain image list when there are no size entries and the sized list
            // otherwise.
            if (story.getImagesSizes().isEmpty()) {
                mediaPost.showImagesInternal(story.getImages(), enableDownload, !story.isDownloadDisabled());
            } else {
                mediaPost.showImagesInternal(story.getImagesSizes(), enableDownload, !story.isDownloadDisabled());
            }
            media.addView(mediaPost);
            //PREVIEW MULTIMEDIA
        } else if (!story.getVideos().isEmpty()) {
            hasMedia = true;
            media.removeAllViews();
            VideoViewHolder vh = new VideoViewHolder(media.getContext());

            if (activity != null) {
                // A white placeholder and a white error image keep the thumbnail area plain while
                // loading or on failure.
                RequestOptions r = new RequestOptions()
                        .placeholder(R.drawable.white_background)
                        .error(R.drawable.white_background);
                GlideUtils
                        .getRequestManager(activity.getApplicationContext())
                        .applyDefaultRequestOptions(r)
                        .load(CommonUtils.buildVideoThumbnailUrl(story.getVideo().getUrl(), login.getCompany().getId()))
                        .into(vh.getThumbnail());
            }

            // The holder is reset before the video, download flag and play listener are set.
            vh.reset();
            vh.setVideo(story.getVideo().getUrl(), story.getVideo().getFormat());
            vh.setActiveDownload(!story.isDownloadDisabled());
            vh.setPlayerListener(() -> onVideoClick(story));

            media.addView(vh);
        } else if (!story.getExternalMedia().isEmpty()) {
            hasMedia = true;
            // Only the first external media entry is previewed; the preview comes from the
            // listener before the layout is cleared.
            ResponsePreview responsePreview = actions.getPreview(story.getExternalMedia().get(0));

            media.removeAllViews();
            MediaPost mediaPost = new MediaPost(activity);
            mediaPost.setLifecycle(actions.getLifecycle());
            View.OnClickListener externalMediaListener = null;
            // Tapping the preview opens the link only when downloads are off; otherwise a null
            // listener is passed.
            if (!enableDownload) {
                externalMediaListener = (v) -> onExternalMediaClick(story, v);
            }
            mediaPost.bindMedia(enableDownload,
                    new SharePreview(story.getExternalMedia().get(0), responsePreview, this, false, externalMediaListener));
            media.addView(mediaPost);
        }
    }

    /**
     * Replaces the container's contents with a new poll view on each bind; without a poll the
     * container is hidden but not cleared.
     */
    protected void bindPoll(LinearLayout pollContainer, Story story, boolean isSharePost) {
        if (story.getPoll() != null) {
            pollContainer.setVisibility(View.VISIBLE);
            pollContainer.removeAllViews();
            pollContainer.addView(new StoryPollView(activity, story, actions, isSharePost));
        } else {
            pollContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMentionSelected(String value) {
        // Mentions are opened only when the listener is a WallActions; otherwise the tap is
        // dropped.
        if (actions instanceof WallActions) {
            ((WallActions) actions).openMention(value);
        }
    }

    @Override
    public void onShareTextChosen(String action, String text) {
        // Passes the chosen share action and text straight to the listener.
        actions.shareText(action, text);
    }

    protected void setBackgroundRes(LinearLayout root, int colorRes) {
        // colorRes must be a drawable or color resource id, since it goes to
        // setBackgroundResource.
        root.setBackgroundResource(colorRes);
    }

    protected void bindDate(TextView date, Story story, boolean isSharePost) {
        // Shared posts keep whatever date text the view already had.
        if (!isSharePost) {
            date.setText(DateUtils.timeAgoFromString(story.getDateUtc()));
        }
    }

    protected void setHiddenIf(RelativeLayout root, boolean isSharePost) {
        // Only hides; it never makes the view visible again for non-shared posts.
        if (isSharePost) {
            root.setVisibility(View.GONE);
        }
    }

    protected void setLinkColor(TextView textView, int colorRes) {
        // The value goes straight to setLinkTextColor, so callers must pass a resolved color int,
        // not a resource id.
        textView.setLinkTextColor(colorRes);
    }

    /**
     * Limits the text to 6 lines and sets a "... VIEW_MORE" ellipsis. The span starts at index 3,
     * so the dots keep the text color and the rest is tertiary gray. Example: "... more" has
     * length 8, and the span covers " more".
     */
    protected void bindEllipsized(TextViewEllipsable text, Story story) {
        text.setMaxLines(6);
        bindEllipsableText(text, story.getText(), story);
        SpannableString styledString = new SpannableString("... " + SessionStore.getText("VIEW_MORE"));
        styledString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.neutral_tertiary)), 3, styledString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setEllipsis(styledString, 0);
    }

    protected void setTextColor(TextView textView, int colorRes) {
        textView.setTextColor(colorRes);
    }

    protected void setTypeface(TextView textView, Typeface tf) {
        textView.setTypeface(tf);
    }

    /**
     * HTML parsing is used for isTypeOne types, category type 4, or text containing "<p" or "<br";
     * other text is linkified as plain text. Both results go through SpannedDecorator, become
     * selectable and get clickable links.
     */
    protected void bindHtmlText(TextView text, String value, Story story) {
        if (!TextUtils.isEmpty(value)) {
            text.setVisibility(View.VISIBLE);
            Spanned formatted = CommonUtils.isTypeOne(story.getCategoryType())
                    || story.getCategoryType() == 4
                    || value.contains("<p") || value.contains("<br")
                    ? Html.fromHtml(CommonUtils.encodeUrlBraces(CommonUtils.htmlToPlainText(CommonUtils.trimTrailingBreaks(value))), null, new CustomTagHandler())
                    : CommonUtils.linkifySpanned(new SpannableString(CommonUtils.encodeUrlBraces(value)));
            text.setText(new SpannedDecorator(this.activity, this.login, formatted).build());
            text.setTextIsSelectable(true);
            text.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the action row from scratch: it decides which actions apply, counts them to choose
     * short or labelled buttons, then adds them in a fixed order.
     */
    protected void bindActions(Story story, ActionsView actionsContainer, boolean attendEnabled, boolean voteEnabled, boolean reactEnabled, boolean commentEnabled, boolean optionsEnabled, boolean forceOptions, int itemType, boolean shareDisabled) {
        actionsContainer.removeAllViews();
        actionsContainer.setVisibility(View.VISIBLE);
        // The company area is looked up by the group id as a string, and the category by id and
        // type. Either may be null, and the checks below treat null differently per action.
        CompanyArea companyArea = actions.getCompanyArea(String.valueOf(story.getGroupId()));
        Category category = actions.getCategory(story.getCategoryId(), story.getCategoryType());


        // The attend button needs a real company area and an event that is neither informative nor
        // cancelled. After the confirmation limit it stays only for users who already confirmed.
        boolean showVoteAction = attendEnabled
                && companyArea != null
                && !story.isEventInformative()
                && story.getCancelled() != 1 && (story.isAfterEventConfirmationLimitDate() ? story.getConfirmed() == 1 : true);

        // Since && binds tighter than ||, this reads as a null area or an area with both
        // interactive comment and interactive enabled.
        boolean showVoteLikeOption = voteEnabled && (companyArea == null || companyArea.isInteractiveComment() && companyArea.isInteractiveEnabled());
        // Likes need a non-null area and, unlike reactions and comments, check the session config
        // directly as well as through isInteractiveAllowed.
        boolean showLikeOption = companyArea != null && login.getConfig().isInteractiveEnabled() && isInteractiveAllowed(companyArea, category) && companyArea.isInteractiveLike() && !story.isPrivate();

        boolean showReactions = reactEnabled && isInteractiveAllowed(companyArea, category) && isReactionsAllowed(companyArea, category) && !story.isInformativeNote() && !story.isPrivate();
        boolean showComments = commentEnabled && isInteractiveAllowed(companyArea, category) && isCommentsAllowed(companyArea, category) && !story.isInformativeNote() && !story.isPrivate();
        // forceOptions overrides the usual rule, which shows options only on other users' public,
        // non-admin posts outside category type 1.
        boolean showOptions = optionsEnabled && (forceOptions || (!login.getId().equals(story.getUserId()) && story.getCategoryType() != 1 && !story.isAdmin() && !story.isPrivate()));

        // The favourite button appears only when the story is already a favourite, so it serves as
        // a way to remove it.
        boolean showFavouriteOption = story.isFavourite();
        // Share needs the session to have interactive content and a non-null area that allows
        // sharing.
        boolean showShareOption = !shareDisabled && login.hasInteractiveContent() && companyArea != null && companyArea.isInteractiveShare() && !story.isPrivate();

        // No options button on these category types when the author is unknown
        if (TextUtils.isEmpty(story.getUserId()) && (story.getCategoryType() == 7 || story.getCategoryType() == 6)) {
            showOptions = false;
        }

        // Item types 6 and 7 hide the whole row while the story awaits validation. The items below
        // are still built and added.
        if ((itemType == 6 || itemType == 7) && (story.isManualValidation() && !story.isValid())) {
            actionsContainer.setVisibility(View.GONE);
        }

        // The count starts at 1, so it is one more than the number of shown actions. Example:
        // like, comments and share give 4, so labels are shown; a fourth action gives 5 and the
        // buttons become icon and count only.
        int totalActions = 1;
        for (boolean condition : Arrays.asList(
                showVoteAction,
                showVoteLikeOption,
                showLikeOption,
                showReactions,
                showComments,
                showOptions,
                showFavouriteOption,
                showShareOption
        )) {
            if (condition) {
                totalActions++;
            }
        }

        boolean simplifyLabels = totalActions <= 4;

        // The order of the row is fixed as attend, vote, like, react, comments, share, favourite,
        // options, whatever order the flags were counted in.
        ArrayList<ActionsView.ActionItem> items = new ArrayList<>();

        if (showVoteAction) {
            items.add(buildAttendAction(simplifyLabels, story));
        }
        if (showVoteLikeOption) {
            items.add(buildVoteAction(story.getCategoryType() == 4, simplifyLabels, story));
        }
        if (showLikeOption) {
            items.add(buildLikeAction(simplifyLabels, story));
        }

        if (showReactions) {
            items.add(buildReactAction(simplifyLabels, story));
        }

        if (showComments) {
            items.add(buildCommentAction(simplifyLabels, story));
        }

        if (showShareOption) {
            items.add(buildShareAction(itemType, story));
        }

        if (showFavouriteOption) {
            items.add(buildFavouriteAction(story));
        }

        if (showOptions) {
            items.add(buildOptionsAction(story));
        }

        actionsContainer.addItems(items);
    }

    /**
     * Replaces &nbsp; with spaces on both paths and colors links with the secondary neutral color.
     * The HTML path follows the same test as bindHtmlText; empty text hides the view.
     */
    protected void bindEllipsableText(TextViewEllipsable textView, String value, Story story) {

        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            if (CommonUtils.isTypeOne(story.getCategoryType())
                    || story.getCategoryType() == 4
                    || value.contains("<p") || value.contains("<br")) {
                // BufferType.SPANNABLE keeps the text as a Spannable, so the ellipsis and link
                // spans can be changed later.
                textView.setText(CommonUtils.colorLinks(Html.fromHtml(CommonUtils.encodeUrlBraces(CommonUtils.htmlToPlainText(CommonUtils.trimTrailingBreaks(value.replace("&nbsp;", " ")))), null, new CustomTagHandler()),
                        androidx.core.content.ContextCompat.getColor(textView.getContext(), R.color.neutral_secondary)), TextView.BufferType.SPANNABLE);
            } else {
                textView.setText(CommonUtils.colorLinksInString(value.replace("&nbsp;", " "),
                        androidx.core.content.ContextCompat.getColor(textView.getContext(), R.color.neutral_secondary)));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    protected void bindAttachments(LinearLayout attachmentsContainer, LinearLayout linksContainer, ImageView linksImage, LinearLayout documentsContainer, ImageView documentsImage, Story story) {
        boolean showDocuments, showLinks;

        // For private stories with recognitions, the indicators come from award types 3 and 4:
        // type 3 shows the documents indicator and type 4 the links indicator. The counts are used
        // only for presence.
        if (story.isPrivate() && !story.getRecognitions().isEmpty()) {

            Map<Integer, Integer> counts = new HashMap<>();
            for (ResponseRecognition r : story.getRecognitions()) {
                int type = r.getAwardTypeId();
                if (type == 3 || type == 4) {
                    counts.merge(type, 1, Integer::sum);
                }
            }
            showDocuments = counts.containsKey(3);
            showLinks = counts.containsKey(4);
        } else {
            // Otherwise documents count as present when there is a single document URL or a
            // document list, and links when the story URL is set.
            showDocuments = !TextUtils.isEmpty(story.getDocumentUrl()) || !story.getDocuments().isEmpty();
            showLinks = !TextUtils.isEmpty(story.getUrl());
        }

        // The outer container is shown when at least one indicator is shown.
        attachmentsContainer.setVisibility((showDocuments || showLinks) ? View.VISIBLE : View.GONE);

        updateIndicator(showDocuments, documentsContainer, documentsImage, story);
        updateIndicator(showLinks, linksContainer, linksImage, story);
    }

    protected void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Private stories with recognitions show recognition attachments. A URL or a document list
     * shows a multi-entry document view. With neither URL nor document URL the layout is emptied;
     * the last branch covers a lone document URL.
     */
    protected void bindAdditionalInfo(LinearLayout additionalInfoLayout, Story story) {
        if (story.isPrivate() && !story.getRecognitions().isEmpty()) {
            additionalInfoLayout.removeAllViews();
            RecognitionAttachmentsView recognitionAttachments = new RecognitionAttachmentsView(this.activity);
            recognitionAttachments.setRecognitions(story.getRecognitions(), login.getSessionId());
            additionalInfoLayout.addView(recognitionAttachments);
        } else if (!TextUtils.isEmpty(story.getUrl()) || !story.getDocuments().isEmpty()) {
            additionalInfoLayout.removeAllViews();
            AdditionalInfo additionalInfo = new AdditionalInfo(story.getUrl(), story.getDocumentTitle(), story.getDocumentUrl());
            additionalInfo.setMultipleAdditionalInfo(story.getUrl(), story.getDocuments());
            additionalInfoLayout.addView(new DocumentView(this.activity, additionalInfo, this, true, true));
        } else if ((TextUtils.isEmpty(story.getUrl())) && TextUtils.isEmpty(story.getDocumentUrl())) {
            additionalInfoLayout.removeAllViews();
        } else {
            additionalInfoLayout.removeAllViews();
            additionalInfoLayout.addView(new DocumentView(this.activity, new AdditionalInfo(story.getUrl(), story.getDocumentTitle(), story.getDocumentUrl()), this, true, true));
        }
    }

    protected void bindVotes(LinearLayout votesLayout, Story story) {
        // Results appear only after the user has voted (flag 1), with yes, maybe and no counts in
        // that order; otherwise the layout is emptied.
        if (story.getVoted() == 1) {
            ArrayList<VoteOption> options = new ArrayList<>();
            options.add(new VoteOption(R.drawable.vote_icon_yes, story.getNumberVotesLike()));
            options.add(new VoteOption(R.drawable.vote_icon_maybe, story.getNumberVotesIndifferent()));
            options.add(new VoteOption(R.drawable.vote_icon_no, story.getNumberVotesNoLike()));
            votesLayout.removeAllViews();
            votesLayout.addView(new PollResultsView(activity, options));
        } else {
            votesLayout.removeAllViews();
        }
    }

    /**
     * Does nothing when the last bindMedia call showed media. A shared post gets its own preview;
     * otherwise the first URL found in the text is previewed. With neither, the layout is left
     * untouched.
     */
    protected void bindPreview(RelativeLayout mediaLayout, TextView text, Story story, boolean sharePost) {
        if (!hasMedia) {
            ArrayList<String> mUrls = CommonUtils.extractUrls(story.getText());
            if (story.getSharedPost() != null) {
                mediaLayout.removeAllViews();
                MediaPost mediaPost = new MediaPost(activity);
                // The shared post's preview is built from the story itself rather than fetched
                // from the listener, and its URL is the story URL.
                ResponsePreview responsePreview = ResponsePreview.fromStory(story);
                mediaPost.bindUrlPreview(new SharePreview(story.getUrl(), responsePreview, this, true, null));
                mediaLayout.addView(mediaPost);
            } else if (mUrls.size() > 0) {

                ResponsePreview responsePreview = actions.getPreview(mUrls.get(0));

                mediaLayout.removeAllViews();
                MediaPost mediaPost = new MediaPost(activity);

                // subSequence over the full length copies the whole text, and trimEnd drops
                // trailing whitespace. A text made only of one URL followed by spaces then equals
                // that URL.
                String newStory = CommonUtils.trimEnd(story.getText().subSequence(0, story.getText().length())).toString();
                // When the text is just the URL, the text view is hidden so the link is not shown
                // twice; image URLs also switch on the preview's link text.
                if (!TextUtils.isEmpty(mUrls.get(0)) && mUrls.get(0).equals(newStory)) {
                    if (CommonUtils.isImageFile(mUrls.get(0))) {
                        mediaPost.enableLinkText();
                    }
                    text.setVisibility(View.GONE);
                } else {
                    text.setVisibility(View.VISIBLE);
                }

                mediaPost.setLifecycle(actions.getLifecycle());

                View.OnClickListener externalMediaListener = null;
                // The tap opens the first URL only for non-shared posts; shared posts get a null
                // listener.
                if (!sharePost) {
                    externalMediaListener = (v) -> onLinkListClick(mUrls, v);
                }

                // sharePost goes in as the same flag bindMedia passes as enableDownload for
                // external media.
                mediaPost.bindMedia(sharePost,
                        new SharePreview(mUrls.get(0), responsePreview, this, false, externalMediaListener));
                mediaLayout.addView(mediaPost);
            }
        }
    }
}
