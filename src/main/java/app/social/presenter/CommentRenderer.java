/*
 * Fills one comment row from a Comment and chooses between four views: a comment deleted by op, a
 * blocked placeholder, a normal comment, or (through bindTitledReview) a colored review note. bind
 * first undoes state that a recycled holder may still carry, then fills the holder's views.
 * showMedia attaches images or a video and sets hasMedia, which showMediaPreview reads before it
 * adds a link-preview card. The link that showMediaPreview returns decides whether the comment
 * text is hidden. Taps, mention clicks and share choices are handed to the WallActions controller,
 * and applyMargins runs last so that replies are indented.
 */
package app.social.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.utils.ColoredClickableSpan;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.share.ShareCallback;
import app.share.SharePreview;
import app.image.ActivityImageRequestBuilder;
import spans.SpannedDecorator;

import java.util.ArrayList;


import videoholder.VideoViewHolder;

/**
 * Serves as the click listener for mention spans and as the share callback for link previews, so
 * both kinds of event come back here and go on to the controller.
 */
class CommentRenderer implements ColoredClickableSpan.OnSpanClickListener, ShareCallback {

    /**
     * Used for resources, Glide and intents. Some paths check it for null, but the placeholder
     * branches, showMediaPreview and bindTitledReview use it directly, so those paths need a
     * non-null activity.
     */
    private Activity activity;
    private CommentViewHolder holder;
    private ActivityImageRequestBuilder imageLoader;
    private WallActions controller;
    private final ResponseLogin userData;
    /**
     * showMedia sets this to true when the comment has images or videos. While it is true,
     * showMediaPreview adds no link card.
     */
    private boolean hasMedia = false;
    /**
     * Holds the link shown on the preview card for the current comment, or an empty string. bind
     * compares it with the comment text to decide whether to hide the text.
     */
    private String previewText = "";
    /**
     * Supplies the post-level values read here: the availability setting that gates the author
     * icon, and the flags that disable downloads.
     */
    private Story story;
    /**
     * Holds the link-preview view most recently built by showMediaPreview. showMedia builds its
     * own local MediaPost and does not use this field.
     */
    private MediaPost mediaPost;
    /**
     * Holds the URL of the last video bound by this renderer. playVideo reports it when the player
     * signals playback.
     */
    private String playedVideoUrl;

    public CommentRenderer(final Activity activity,
                           final CommentViewHolder holder,
                           final ActivityImageRequestBuilder imageLoader,
                           final WallActions controller,
                           final ResponseLogin userData,
                           final Story story) {
        this.activity = activity;
        this.holder = holder;
        this.imageLoader = imageLoader;
        this.controller = controller;
        this.userData = userData;
        this.story = story;
    }

    /**
     * Rebinds the holder to a single comment. The first three steps clear what another comment or
     * bindTitledReview may have left on a recycled row: old media views, a colored body background
     * and a visible availability icon.
     */
    public void bind(Comment comment) {

        holder.mediaContainer.removeAllViews();
        holder.bodyLayout.setBackgroundResource(R.drawable.background_layout_white);
        holder.availabilityIcon.setVisibility(View.GONE);
        // For a comment deleted by op, its own author still sees the content with a notice, and
        // every other viewer sees only a grey italic placeholder.
        if (comment.isDeletedByOp()) {

            // The ids are compared with equals on the comment's value, so getUserId must not be
            // null here.
            if (comment.getUserId().equals(userData.getId())) {

                holder.nameText.setText(comment.completeName());
                holder.infoLayout.setVisibility(View.VISIBLE);

                ((ActivityImageRequestBuilder) imageLoader.into(holder.avatarImage))
                        .load(ImageUrlUtils.buildImageUrl(comment.getUserImage(), "68x68"), true, true);
                // These listeners are cleared because a recycled row may still hold the handlers
                // of a normal comment.
                holder.root.setOnClickListener(null);
                holder.nameText.setOnClickListener(null);
                holder.avatarImage.setOnClickListener(null);

                holder.editedText.setVisibility(View.VISIBLE);
                // In this case editedText carries the deletion notice instead of an edit date.
                holder.editedText.setText(SessionStore.getText("OWN_COMMENT_DELETED_BY_OP"));

                if (comment.getReactionImage() != null) {
                    if (this.activity != null) {
                        holder.reactionIcon.setVisibility(View.VISIBLE);

                        GlideUtils.getRequestManager(this.activity.getApplicationContext())
                                .load(comment.getReactionImage())
                                .into(holder.reactionIcon);
                    }
                } else {
                    holder.reactionIcon.setVisibility(View.GONE);
                }

                // showMedia must run before showMediaPreview, because the hasMedia flag it sets
                // stops a link card from being added when images or a video are present.
                showMedia(comment);
                previewText = showMediaPreview(comment);

                holder.dateText.setText(DateUtils.timeAgoFromString(comment.getDateUtc()));
                holder.contentText.clearTextWatchers();
                // The text is hidden when it is empty, or when it is nothing but the previewed
                // link. For example, a comment made only of a URL produces a previewText equal to
                // previewedComment, so only the card shows. A sentence followed by a URL differs
                // from the URL and keeps its text.
                if (!TextUtils.isEmpty(comment.getComment())) {
                    String previewedComment = CommonUtils.trimEnd(comment.getComment().subSequence(0, comment.getComment().length())).toString();
                    if (TextUtils.isEmpty(previewText) || !previewText.equals(previewedComment)) {
                        holder.contentText.setVisibility(View.VISIBLE);

                        String comm = CommonUtils.trimTrailingBreaks(comment.getComment());
                        // Trailing breaks are trimmed, URLs become spans, and SpannedDecorator
                        // builds the final styled text using the user's data.
                        SpannedDecorator linkMaker = new SpannedDecorator(this.activity, userData, CommonUtils.linkifySpanned(new SpannableString(comm)));

                        holder.contentText.setText(new SpannableString(linkMaker.build()));
                        holder.contentText.setLinkTextColor(CommonUtils.accentColor);
                        holder.contentText.setPadding(0, 0, 0, ContextUtils.dpToPx(10));
                    } else {
                        holder.contentText.setVisibility(View.GONE);
                    }
                } else {
                    holder.contentText.setVisibility(View.GONE);
                }

                // Linkify runs after the text is set, and LinkMovementMethod is what makes the
                // link spans respond to taps. Selectable text keeps copying possible.
                Linkify.addLinks(holder.contentText, Linkify.ALL);
                holder.contentText.setTextIsSelectable(true);
                holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                // This renderer is passed as the listener, so mention clicks that go through it
                // reach onTextClick or onIndexClick and from there the controller.
                ContextUtils.attachFilteredMentions(this.activity, holder.contentText, this, comment.getMentions());

                // Both branches hide reply, more and favourite. They differ only in the text's
                // bottom margin: 5dp for a reply and 0 for a top-level comment.
                if (comment.isCommentChild()) {

                    holder.replyText.setVisibility(View.GONE);
                    holder.moreButton.setVisibility(View.GONE);
                    holder.favouriteIcon.setVisibility(View.GONE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentText.getLayoutParams();
                    params.bottomMargin = ContextUtils.dpToPx(5);
                    holder.contentText.setLayoutParams(params);

                } else {
                    holder.replyText.setVisibility(View.GONE);
                    holder.moreButton.setVisibility(View.GONE);
                    holder.favouriteIcon.setVisibility(View.GONE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentText.getLayoutParams();
                    params.bottomMargin = ContextUtils.dpToPx(0);
                    holder.contentText.setLayoutParams(params);
                }
            } else {
                // Other viewers get no name, date, info row, avatar or actions, and the row has no
                // click action.
                holder.nameText.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.GONE);

                // The italic and grey spans both cover the whole notice.
                SpannableString spannableString = new SpannableString(SessionStore.getText("COMMENT_DELETED_BY_OP"));
                spannableString.setSpan(
                        new StyleSpan(android.graphics.Typeface.ITALIC),
                        0,
                        spannableString.length(),
                        0
                );

                spannableString.setSpan(
                        new ForegroundColorSpan(this.activity.getResources().getColor(R.color.neutral_tertiary)),
                        0,
                        spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                holder.contentText.setText(spannableString);
                holder.contentText.setLinkTextColor(CommonUtils.accentColor);

                holder.replyText.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.GONE);
                holder.favouriteIcon.setVisibility(View.GONE);
                holder.avatarImage.setVisibility(View.GONE);
                holder.reactionIcon.setVisibility(View.GONE);
                holder.editedText.setVisibility(View.GONE);
                holder.root.setOnClickListener(null);
            }
        } else if (comment.isBlocked()) {

            holder.nameText.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.GONE);

            SpannableString spannableString =
                    new SpannableString(SessionStore.getText("COMMENT_BLOCKED_TEXT") + "\n" + SessionStore.getText("MORE_INFO"));
            spannableString.setSpan(
                    new StyleSpan(android.graphics.Typeface.ITALIC),
                    0,
                    spannableString.length(),
                    0
            );

            spannableString.setSpan(
                    new ForegroundColorSpan(this.activity.getResources().getColor(R.color.neutral_tertiary)),
                    0,
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // The underline starts at the length of the blocked notice, so it covers only the
            // newline and the MORE_INFO text. For example, a 20-character notice and a 9-character
            // MORE_INFO give 30 characters, underlined from index 20 to 30.
            UnderlineSpan underlineSpan = new UnderlineSpan();

            spannableString.setSpan(
                    underlineSpan,
                    SessionStore.getText("COMMENT_BLOCKED_TEXT").length(),
                    spannableString.length(),
                    0
            );

            holder.contentText.setText(spannableString);
            holder.contentText.setLinkTextColor(CommonUtils.accentColor);
            holder.replyText.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            holder.favouriteIcon.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.GONE);
            holder.reactionIcon.setVisibility(View.GONE);
            holder.editedText.setVisibility(View.GONE);
            // Unlike the other placeholder, this row keeps a click listener. Its dialog needs the
            // activity to be a BaseActivity.
            holder.root.setOnClickListener(view -> showBlockedInfo(view));
        } else {

            // Every view that the placeholder branches hide is made visible again here, because
            // this recycled row may have been a placeholder before.
            holder.nameText.setText(comment.completeName());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.VISIBLE);

            ((ActivityImageRequestBuilder) imageLoader.into(holder.avatarImage))
                    .load(ImageUrlUtils.buildImageUrl(comment.getUserImage(), "68x68"), true, true);

            // The story-level value only switches the feature on; the icon itself comes from the
            // comment author's availability. If no drawable is returned, the icon stays hidden
            // from the reset at the start of bind.
            if (story.getUserAvailability() != 0) {
                Drawable drawable = ContextUtils.getCoworkerAvailabilityIcon(this.activity, comment.getUserAvailability());
                if (drawable != null) {
                    holder.availabilityIcon.setVisibility(View.VISIBLE);
                    ((ActivityImageRequestBuilder) imageLoader.into(holder.availabilityIcon)).setImageDrawable(drawable);
                }
            } else {
                holder.availabilityIcon.setVisibility(View.GONE);
            }

            // The text reads EDITED_ON, then the date as dd/MM/yyyy, then AT, then the time as
            // HH:mm. Without an edit date the text is also cleared, so a recycled row shows
            // nothing stale.
            if (!TextUtils.isEmpty(comment.getEditDate())) {

                holder.editedText.setVisibility(View.VISIBLE);
                holder.editedText.setText(SessionStore.getText("EDITED_ON")
                        + " "
                        + DateUtils.reformatDate(comment.getEditDate(), "dd/MM/yyyy")
                        + " "
                        + SessionStore.getText("AT")
                        + " "
                        + DateUtils.reformatDate(comment.getEditDate(), "HH:mm"));
            } else {
                holder.editedText.setVisibility(View.GONE);
                holder.editedText.setText("");
            }

            // On the user's own comment, tapping the row opens the own-comment options anchored on
            // the avatar, and taps on the name or avatar do nothing. On other authors' comments,
            // the row tap goes through onLikeClick, and the name or avatar opens the author's
            // profile.
            if (userData.getId().equals(comment.getUserId())) {
                holder.root.setOnClickListener(view -> onDeleteClick(comment, view));
                holder.nameText.setOnClickListener(null);
                holder.avatarImage.setOnClickListener(null);
            } else {
                holder.root.setOnClickListener(view -> onLikeClick(comment, view));
                holder.nameText.setOnClickListener(view -> onUserClick(comment, view));
                holder.avatarImage.setOnClickListener(view -> onUserAvatarClick(comment, view));
            }

            // In this branch the icon is made visible even when a null activity stops the image
            // from loading.
            if (comment.getReactionImage() != null) {
                holder.reactionIcon.setVisibility(View.VISIBLE);

                if (this.activity != null) {
                    GlideUtils.getRequestManager(this.activity.getApplicationContext())
                            .load(comment.getReactionImage())
                            .into(holder.reactionIcon);
                }
            } else {
                holder.reactionIcon.setVisibility(View.GONE);
            }

            showMedia(comment);
            previewText = showMediaPreview(comment);

            holder.dateText.setText(DateUtils.timeAgoFromString(comment.getDateUtc()));
            holder.contentText.clearTextWatchers();
            if (!TextUtils.isEmpty(comment.getComment())) {
                String previewedComment = CommonUtils.trimEnd(comment.getComment().subSequence(0, comment.getComment().length())).toString();
                if (TextUtils.isEmpty(previewText) || !previewText.equals(previewedComment)) {
                    holder.contentText.setVisibility(View.VISIBLE);

                    String comm = CommonUtils.trimTrailingBreaks(comment.getComment());
                    SpannedDecorator linkMaker = new SpannedDecorator(this.activity, userData, CommonUtils.linkifySpanned(new SpannableString(comm)));

                    holder.contentText.setText(new SpannableString(linkMaker.build()));
                    holder.contentText.setLinkTextColor(CommonUtils.accentColor);
                    holder.contentText.setPadding(0, 0, 0, ContextUtils.dpToPx(10));
                } else {
                    holder.contentText.setVisibility(View.GONE);
                }
            } else {
                holder.contentText.setVisibility(View.GONE);
            }

            Linkify.addLinks(holder.contentText, Linkify.ALL);
            holder.contentText.setTextIsSelectable(true);
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            ContextUtils.attachFilteredMentions(this.activity, holder.contentText, this, comment.getMentions());

            // A favourite comment shows its icon tinted with the accent color.
            if (comment.isFavourite()) {
                holder.favouriteIcon.setVisibility(View.VISIBLE);
                holder.favouriteIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.favouriteIcon.setVisibility(View.GONE);
            }

            // bindMoreButton makes the more button visible, and the branches below hide it again
            // for replies and when replying is not allowed. This order must be kept.
            bindMoreButton(comment);

            if (comment.isCommentChild()) {

                holder.replyText.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentText.getLayoutParams();
                params.bottomMargin = ContextUtils.dpToPx(5);
                holder.contentText.setLayoutParams(params);

            } else {
                // Reply is offered when commenting is enabled and either the user can reply or the
                // user belongs to the group of a group post. onLikeClick uses the same test.
                if ((controller.isCommentingEnabled() && controller.canReply()) ||
                        (controller.isCommentingEnabled() && controller.isGroupPost() && controller.isGroupMember())) {
                    holder.replyText.setVisibility(View.VISIBLE);
                } else {
                    holder.replyText.setVisibility(View.GONE);
                    holder.moreButton.setVisibility(View.GONE);
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentText.getLayoutParams();
                params.bottomMargin = ContextUtils.dpToPx(0);
                holder.contentText.setLayoutParams(params);
            }
        }

        // Margins are applied on every branch, so placeholders are indented the same way as
        // ordinary comments.
        applyMargins(comment);
    }

    /**
     * Builds a link-preview card for the first URL in the comment and returns that URL. It returns
     * an empty string when media is already shown or when the text contains no URL. The preview
     * data comes back from the controller as a return value before the card is built.
     */
    private String showMediaPreview(Comment comment) {
        if (!hasMedia) {

            ArrayList<String> links = CommonUtils.extractUrls(comment.getComment());

            if (links.size() > 0) {

                String previewedLink = links.get(0);

                ResponsePreview rp = controller.getLinkPreview(links.get(0));

                holder.mediaContainer.removeAllViews();
                mediaPost = new MediaPost(activity);

                // When the trimmed comment is exactly the link, enableLinkText is turned on for
                // the card. bind hides the comment text in the same case, so the link then appears
                // only on the card.
                String trimmedComment = CommonUtils.trimEnd(comment.getComment().subSequence(0, comment.getComment().length())).toString();

                if (!TextUtils.isEmpty(previewedLink) && previewedLink.equals(trimmedComment)) {
                    mediaPost.enableLinkText();
                }

                // This cast requires an AppCompatActivity; with a plain Activity it throws
                // ClassCastException.
                mediaPost.setLifecycle(((AppCompatActivity) activity).getLifecycle());

                // A tap on the card goes to openLink. Because this renderer is the share callback,
                // share choices arrive in onShareTextChosen.
                mediaPost.bindMedia(false, new SharePreview(links.get(0), rp, this, false, v -> openLink(links, v)));
                holder.mediaContainer.addView(mediaPost);

                return previewedLink;
            }
        }
        return "";
    }

    /**
     * Adds either an image gallery or a video player to the media container; images win when a
     * comment has both. With neither, nothing is added and hasMedia keeps its value.
     */
    private void showMedia(Comment comment) {

        if (comment.getImages() != null && comment.getImages().size() > 0) {

            hasMedia = true;
            holder.mediaContainer.removeAllViews();

            MediaPost mediaPost = new MediaPost(activity);

            mediaPost.setIsDownloadDisabled(story.getDownloadDisabled());

            // Sized image entries are used when there are any, and the plain image list is the
            // fallback. getImagesSizes must not return null.
            if (comment.getImagesSizes().size() > 0) {
                mediaPost.showImages(comment.getImagesSizes(), false);
            } else {
                mediaPost.showImages(comment.getImages(), false);
            }

            holder.mediaContainer.addView(mediaPost);

        } else if (comment.getVideos() != null && comment.getVideos().size() > 0) {

            hasMedia = true;
            holder.mediaContainer.removeAllViews();

            final VideoViewHolder player = new VideoViewHolder(activity);

            // The thumbnail is loaded through Glide with a white placeholder and a white error
            // image. Without an activity the player is still added, only without a thumbnail.
            if (this.activity != null) {
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.white_background)
                        .error(R.drawable.white_background);

                GlideUtils.getRequestManager(this.activity.getApplicationContext())
                        .applyDefaultRequestOptions(requestOptions)
                        .load(CommonUtils.buildVideoThumbnailUrl(comment.getVideo().getUrl(), userData.getCompany().getId()))
                        .into(player.getThumbnail());
            }

            player.reset();
            player.setVideo(comment.getVideo().getUrl(), comment.getVideo().getFormat());
            holder.mediaContainer.addView(player);
            // Downloading is allowed only when the story does not disable it.
            player.setActiveDownload(!story.isDownloadDisabled());
            playedVideoUrl = comment.getVideo().getUrl();
            // The listener reports playedVideoUrl as the field holds it when playback starts,
            // which is the last video this renderer bound.
            player.setPlayerListener(() -> playVideo());
        }
    }

    /**
     * Shows the more button and binds it to this comment. bind hides the button again afterwards
     * where needed.
     */
    private void bindMoreButton(Comment comment) {
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.moreButton.setOnClickListener(view -> onOptionsClick(comment, view));
    }

    /**
     * Binds a comment as a titled review note: a fixed title, no avatar, reaction, edit mark or
     * reply, and no row click. Status 7 fills the body with bg_idea_p and status 6 with
     * bg_suggestion_p; any other status leaves the background unchanged.
     */
    public void bindTitledReview(Comment comment, int acceptedStatus) {

        holder.mediaContainer.removeAllViews();

        GradientDrawable gradientDrawable = null;
        if (7 == acceptedStatus) {
            // Both gradient stops are the same color, so the fill is solid.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            activity.getResources().getColor(R.color.bg_idea_p),
                            activity.getResources().getColor(R.color.bg_idea_p)
                    }
            );
        } else if (6 == acceptedStatus) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            activity.getResources().getColor(R.color.bg_suggestion_p),
                            activity.getResources().getColor(R.color.bg_suggestion_p)
                    });
        }

        if (gradientDrawable != null) {

            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // Draws a 1dp border in black_100 at 20% alpha, with 4dp corners.
            gradientDrawable.setStroke(ContextUtils.dpToPx(1), CommonUtils.withAlpha(androidx.core.content.ContextCompat.getColor(activity, R.color.black_100), 0.2f));
            gradientDrawable.setCornerRadius(ContextUtils.dpToPx(4));
            holder.bodyLayout.setBackground(gradientDrawable);
        }

        holder.nameText.setText(SessionStore.getText("TITLE_REVIEW_COMMENT"));
        holder.dateText.setText(DateUtils.timeAgoFromString(comment.getDateUtc()));
        holder.contentText.setVisibility(View.VISIBLE);
        // The comment is set as plain text, without the linkify, decorator and mention handling
        // that bind applies.
        holder.contentText.setText(comment.getComment());
        holder.contentText.setLinkTextColor(CommonUtils.accentColor);
        holder.replyText.setVisibility(View.GONE);
        holder.avatarImage.setVisibility(View.GONE);
        holder.reactionIcon.setVisibility(View.GONE);
        holder.editedText.setVisibility(View.GONE);
        holder.root.setOnClickListener(null);
    }

    /**
     * The menu is anchored on the more button rather than on the tapped view. The user's own
     * comments get the own-comment menu.
     */
    private void onOptionsClick(Comment comment, View view) {
        if (userData.getId().equals(comment.getUserId())) {
            controller.showOwnCommentOptions(holder.moreButton, comment);
        } else {
            controller.showCommentOptions(holder.moreButton, comment);
        }
    }

    /**
     * Opens the own-comment options menu anchored on the avatar, not on the tapped row.
     */
    private void onDeleteClick(Comment comment, View view) {
        controller.showOwnCommentOptions(holder.avatarImage, comment);
    }

    /**
     * Does nothing unless commenting is enabled and either the user can reply or the user belongs
     * to the group of a group post. Otherwise it opens the comment options anchored on the tapped
     * row.
     */
    private void onLikeClick(Comment comment, View view) {
        if ((!(controller.isCommentingEnabled() && controller.canReply())) &&
                (!(controller.isCommentingEnabled() && controller.isGroupPost() && controller.isGroupMember())))
            return;

        controller.showCommentOptions(view, comment);
    }

    /**
     * A tap on the name and a tap on the avatar both open the author's profile with id, first name
     * and last name.
     */
    private void onUserClick(Comment comment, View view) {
        controller.openProfile(comment.getUserId(), comment.getUserName(), comment.getUserLastName());
    }

    private void onUserAvatarClick(Comment comment, View view) {
        controller.openProfile(comment.getUserId(), comment.getUserName(), comment.getUserLastName());
    }

    /**
     * Uses the first link, which is the one shown on the preview card. showMediaPreview creates
     * this listener only for a non-empty list.
     */
    private void openLink(ArrayList<String> links, View v) {
        String link = links.get(0);
        // Links to the company's own platform are handled inside the app
        if (link.contains("company.portal.example")) {
            controller.openInternalLink(link);
        } else {
            // ACTION_VIEW lets the system choose an app. If no app can handle the URI, the
            // exception is logged and the tap has no visible effect.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(links.get(0)));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException anf) {
                Logger.error("CommentController", "intent", anf);
            }
        }
    }

    /**
     * Casts the activity to BaseActivity for the dialog helper and shows the dialog with an empty
     * title.
     */
    private void showBlockedInfo(View view) {
        DialogHelper.showMessage((BaseActivity) this.activity, "", SessionStore.getText("COMMENT_BLOCKED_INFO"));
    }

    private void playVideo() {
        controller.onVideoPlayed(playedVideoUrl);
    }

    @Override
    public void onTextClick(String text) {
        controller.handleTextClick(text);
    }

    @Override
    public void onIndexClick(int userId) {
        // Gets a numeric user id and opens that profile with null name parts.
        controller.openProfile(String.valueOf(userId), null, null);
    }

    @Override
    public void onShareTextChosen(String textToShare, String mention) {
        controller.shareText(textToShare, mention);
    }

    /**
     * Replaces the root's layout params on every call. Top-level comments get 12dp side margins
     * and replies get 44dp on the left, so a reply sits 32dp further right. Both take full width
     * with 6dp above and below.
     */
    private void applyMargins(Comment comment) {

        if (!comment.isCommentChild()) {
            LinearLayout.LayoutParams parentCommentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parentCommentParams.setMargins(ContextUtils.dpToPx(12),
                    ContextUtils.dpToPx(6),
                    ContextUtils.dpToPx(12),
                    ContextUtils.dpToPx(6));
            holder.root.setLayoutParams(parentCommentParams);
        } else {
            LinearLayout.LayoutParams childCommentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childCommentParams.setMargins(ContextUtils.dpToPx(44),
                    ContextUtils.dpToPx(6),
                    ContextUtils.dpToPx(12),
                    ContextUtils.dpToPx(6));
            holder.root.setLayoutParams(childCommentParams);
        }
    }
}
