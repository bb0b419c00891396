/*
 * Holds the binding steps shared by the sent and received chat rows, working on views that the
 * subclasses pass in from their holders. bindContent does most of the work: it clears the content
 * layout, adds at most one media or attachment view chosen in a fixed priority order, and decides
 * whether the text view shows the message, a blocked notice, a deleted notice or an update prompt.
 * It then re-adds the reply preview. Rows are reused by the list, so the bind methods set
 * visibility in every branch and bindContent also resets click listeners and text watchers. This
 * keeps a view from carrying state over from the message it showed before.
 */
package app.chat.cell;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ImageSize;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.customviews.AudioChatView;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.AppConstants;
import com.valtevel.brasarex.utils.ColorPalette;
import com.valtevel.brasarex.utils.ColoredClickableSpan.OnSpanClickListener;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import attachment.FileChatView;
import app.base.BaseActivity;
import app.chat.ChatCallback;
import app.chat.ChatListener;
import app.chat.ChatViewHolder;
import app.chat.contact.ContactChatView;
import app.binding.ChatItemBinding;
import app.dialogs.DialogHelper;
import spans.SpannedDecorator;
import app.location.map.MapPreviewView;
import reply.ReplyPreviewView;
import app.share.ShareCallback;
import app.share.SharePreview;
import videoholder.VideoViewHolder;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

public abstract class BaseMessageCell {
  protected final Activity activity;
  protected final MsgChat chat;
  /**
   * Used to label the user's own replies as "YOU", to supply the company id for video thumbnails,
   * and as input to the span decorator.
   */
  private final ResponseLogin login;
  /**
   * Only handed on to the map preview.
   */
  private final ArrayList users;
  /**
   * Created per cell; subclasses use it to pick a color for a sender's name.
   */
  protected final ColorPalette helper;
  protected final ChatListener actions;
  protected final ChatCallback mentionListener;
  private final ShareCallback mediaListener;
  /**
   * Read only by bindNewMessagesHeader.
   */
  private final boolean showNewMessages;

  /**
   * Only stores its arguments. Nothing is bound until a subclass calls the bind methods, which
   * both subclasses do from their own constructors.
   */
  public BaseMessageCell(
      Activity activity,
      ResponseLogin login,
      MsgChat chat,
      ArrayList users,
      ChatListener actions,
      ChatCallback mentionListener,
      ShareCallback mediaListener,
      boolean showNewMessages
  ) {
    this.activity = activity;
    this.login = login;
    this.chat = chat;
    this.users = users;
    this.helper = new ColorPalette();
    this.actions = actions;
    this.mentionListener = mentionListener;
    this.mediaListener = mediaListener;
    this.showNewMessages = showNewMessages;
  }

  /**
   * Adds a link preview for the first URL found in the message, placed at the top of the layout.
   * Returns that URL, or an empty string when none is found. bindContent compares the result with
   * the trimmed message to decide whether the plain text view is redundant.
   */
  private String renderFirstLink(LinearLayout layout, String message) {
    ArrayList<String> aux = CommonUtils.extractUrls(message);

    if (aux.size() > 0) {
      final String link = aux.get(0);
      MediaPost media = new MediaPost(this.activity);
      // When the whole trimmed message equals the link, the preview is told to show the link text,
      // because bindContent will then hide the separate text view.
      String preview = CommonUtils
          .trimEnd(message.subSequence(0, message.length())).toString();

      if (!TextUtils.isEmpty(link) && link.equals(preview)) {
        media.enableLinkText();
      }

      layout.addView(media, 0);
      // The preview is tied to the lifecycle of the fragment supplied by actions.
      media.setLifecycle(actions.getFragment().getLifecycle());
      // A tap on the preview goes to openLink with the whole extracted list, and openLink uses
      // only the first entry.
      media.bindMedia(false, new SharePreview(
          link,
          actions.getPreview(link),
          mediaListener,
          false,
          v -> this.openLink(aux, v)));

      return link;
    } else {
      return "";
    }
  }

  private void openLink(ArrayList<String> linkAux, View view) {
    String link = linkAux.get(0);
    actions.onUserTyping(link);
  }

  /**
   * Shows a dialog with an empty title and the blocked-info text; it is reached by tapping the
   * blocked notice that bindContent builds.
   */
  private void showBlockedInfo(View view) {
    DialogHelper.showMessage(
      (BaseActivity) this.activity,
      "",
      SessionStore.getText("CHAT_MSG_BLOCKED_INFO")
    );
  }

  /**
   * Target of the video preview's player listener; it hands the bound message's video URL to
   * actions.removeMessage.
   */
  private void playVideo(MsgChat chat) {
    actions.removeMessage(chat.getVideoUrl());
  }

  /**
   * Tap handler for the reply preview; it hands the quoted message, not the current one, to
   * actions.onMessageSent.
   */
  private void openReplyMessage(View view) {
    actions.onMessageSent(chat.getReplyMsg());
  }

  // Add view methods
  private void addAudio(LinearLayout layout, MsgChat chat) {
    // The audio view is appended after any existing children and gets a fixed id taken from
    // AppConstants.
    AudioChatView audioView = new AudioChatView(this.activity, chat);
    audioView.setId(AppConstants.REQUEST_CODE_SECOND);
    layout.addView(audioView);
  }

  private void addContact(LinearLayout layout, MsgChat chat) {
    // Clears the layout first so the contact card is its only child.
    layout.removeAllViews();
    ContactChatView contactChatView = new ContactChatView(this.activity, chat);
    layout.addView(contactChatView);
  }

  private void addFile(LinearLayout layout, MsgChat chat) {
    layout.removeAllViews();
    FileChatView fileView = new FileChatView(this.activity);
    fileView.setFile(chat.getFileUrl(), chat.getFileIconUrl());
    layout.addView(fileView);
  }

  /**
   * Inserted at index 0, so a reply preview added later at index 0 ends up above it.
   */
  private void addImages(LinearLayout layout, ArrayList images) {
    MediaPost media = new MediaPost(this.activity);
    layout.addView(media, 0);
    media.showImages(images, false);
  }

  /**
   * Same placement as addImages, but fed the sized image list, which bindContent prefers when both
   * lists are present.
   */
  private void addImagesSizes(LinearLayout layout, ArrayList<ImageSize> imagesSizes) {
    MediaPost media = new MediaPost(this.activity);
    layout.addView(media, 0);
    media.showImages(imagesSizes, false);
  }

  private void addLocation(LinearLayout layout, MsgChat chat) {
    // The users list is passed along with the message.
    MapPreviewView locationView = new MapPreviewView(this.activity, chat, users);
    layout.addView(locationView);
  }

  /**
   * Builds a video preview in three steps. It loads a thumbnail when an activity exists, sizes the
   * preview from the message's video metadata, and routes player taps to playVideo.
   */
  private void addVideo(LinearLayout layout, MsgChat chat) {
    VideoViewHolder videoViewHolder = new VideoViewHolder(this.activity);

    if (this.activity != null) {
      // The same white drawable is used while loading and on failure, so the thumbnail area stays
      // blank in both cases.
      final com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
              .placeholder(R.drawable.white_background)
              .error(R.drawable.white_background);
      // The thumbnail URL is built from the video URL and the logged-in user's company id.
      GlideUtils.getRequestManager(this.activity.getApplicationContext())
              .applyDefaultRequestOptions(options)
              .load(CommonUtils.buildVideoThumbnailUrl(chat.getVideoUrl(), login.getCompany().getId()))
              .into(videoViewHolder.getThumbnail());
    }

    // getVideo() is read without a check, so it must be non-null whenever the message has a video
    // URL.
    videoViewHolder.setVideoSize(chat.getVideo().getWidth(), chat.getVideo().getHeight());
    videoViewHolder.showPreview();
    videoViewHolder.setActiveDownload(true);

    videoViewHolder
        .setPlayerListener(() -> this.playVideo(chat));

    layout.addView(videoViewHolder);
  }

  // Methods to change message text
  private void adjustEmojiTextSize(TextViewCF textView, String message) {
    // Enlarges messages made of only a few emoji. It walks the text in two-char chunks, counts the
    // chunks that match the emoji ranges, and stops at the first chunk that does not match or at
    // 10 matches. For example, three matching chunks give emojiCount 3 with finished false, so the
    // size is 32sp. Ten matching chunks leave the loop unfinished but fall through to 16sp. An
    // empty message leaves the size unchanged.
    boolean finished = false;
    int emojiCount = 0;
    int j = 0;

    if (!TextUtils.isEmpty(message)) {
      while (j < message.length() && !finished && emojiCount < 10) {
        String character;

        // Two chars at a time, so a surrogate-pair emoji is matched as one character
        if ((j + 1) < message.length()) {
          character = message.substring(j, j + 2);
          j += 2;
        } else {
          // A final odd char is taken alone: a 5-char text is read as chunks 0-2, 2-4 and 4-5.
          character = message.substring(j, j + 1);
          j++;
        }

        if (character.matches("([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])")) {
          emojiCount++;
        } else {
          finished = true;
        }
      }

      // finished is false only when every chunk read matched, so one non-matching chunk sends any
      // message to 16sp. Sizes are in sp, the unit setTextSize(float) uses.
      if (emojiCount > 0 && emojiCount < 3 && !finished) {
        textView.setTextSize(48f);
      } else if (emojiCount > 0 && emojiCount < 5 && !finished) {
        textView.setTextSize(32f);
      } else {
        textView.setTextSize(16f);
      }
    }
  }

  /**
   * Puts a preview of the quoted message at the top of the content layout. It first removes the
   * first ReplyPreviewView found, so a rebound row does not show two. Nothing is added for a
   * message without a reply or one that is deleted.
   */
  private void addReplyView(LinearLayout rowLayout) {
    // 1) Quitar cualquier preview previo
    for (int i = 0; i < rowLayout.getChildCount(); i++) {
      View v = rowLayout.getChildAt(i);
      if (v instanceof ReplyPreviewView) {
        rowLayout.removeView(v);
        break;
      }
    }

    MsgChat reply = this.chat.getReplyMsg();
    if (reply == null || this.chat.isDeleted()) {
      return;
    }

    ReplyPreviewView replyView = new ReplyPreviewView(activity);
    String rawName = reply.getUser().getName();
    // The reply's author is matched by id against the logged-in user, whose id must be non-null.
    // On a match, the localized "YOU" text replaces the author's name.
    String name = this.login.getId().equals(reply.getUser().getId())
        ? SessionStore.getText("YOU")
        : rawName;
    replyView.bind(reply, name);

    // Index 0 puts the reply above any media previews inserted earlier.
    rowLayout.addView(replyView, 0);

    replyView.setOnClickListener(this::openReplyMessage);
  }

  /**
   * Inflates a chat item layout without a parent and paints its body and time backgrounds and its
   * text in the accent color. It then places the item first in the footer. Nothing is added when
   * there is no activity.
   */
  protected void addNewMessagesHeader(LinearLayout footer) {
    if (this.activity != null) {
      ChatItemBinding footerBinding = ChatItemBinding.inflate(LayoutInflater.from(this.activity), null, false);
      ChatViewHolder viewHolder = new ChatViewHolder(footerBinding);

      viewHolder.bodyView.setBackgroundColor(CommonUtils.accentColor);
      viewHolder.timeView.setBackgroundColor(CommonUtils.accentColor);
      viewHolder.messageText.setText(SessionStore.getText("NEW_MESSAGES"));
      viewHolder.messageText.setTextColor(CommonUtils.accentColor);

      footer.addView(footerBinding.getRoot(), 0);
    }
  }

  /**
   * A tap on a mention's text calls mentionListener.onLoaded with that text. A tap reported by
   * index calls onFailed with the index as a string.
   */
  protected void bindMentions(TextView messageView) {
    ContextUtils.attachFilteredMentions(this.activity, messageView, new OnSpanClickListener() {
      @Override
      public void onTextClick(String user) {
        mentionListener.onLoaded(user);
      }

      @Override
      public void onIndexClick(int index) {
        mentionListener.onFailed(String.valueOf(index));
      }
    }, chat.getMentions());
  }

  /**
   * Shows the forwarded label in italics, derived from the view's current typeface, with the
   * forwarded icon at its start. Otherwise the label is hidden.
   */
  protected void bindForwarded(TextView forward) {
    if (chat.isForwarded()) {
      forward.setText(SessionStore.getText("FORWARDED"));
      forward.setVisibility(View.VISIBLE);
      Drawable forwardIcon = ResourcesCompat.getDrawable(
          this.activity.getResources(),
          R.drawable.chat_icon_forwarded,
          null
      );
      forward.setTypeface(Typeface.create(forward.getTypeface(), Typeface.ITALIC));
      forward.setCompoundDrawablesWithIntrinsicBounds(forwardIcon, null, null, null);
    } else {
      forward.setVisibility(View.GONE);
    }
  }

  /**
   * Rebuilds the content area and the text for one message. A blocked message skips all media.
   * Otherwise the first attachment whose data is present is added, in this order: image sizes,
   * images, audio, video, location, contact, file (name and URL both set), then a link preview for
   * plain text. If none applies, the message has no text, so hasContent goes false and the update
   * prompt is shown. The reply preview is re-added last, for blocked messages too.
   */
  protected void bindContent(MsgChat chat, LinearLayout contentLayout, TextViewCF messageText) {
    boolean hasContent = true;
    String linkMessage = "";

    if (chat.isBlocked()) {
      // The view's tag is cast to TextWatcher, so it must hold one or be null. Removing it first
      // stops a watcher from an earlier bind reacting to the new text.
      messageText.removeTextChangedListener((TextWatcher) messageText.getTag());
      contentLayout.removeAllViews();
      messageText.setTextSize(16f);
      messageText.setVisibility(View.VISIBLE);
      messageText.setTypeface(Typeface.create(messageText.getTypeface(), Typeface.ITALIC));
      messageText.setTextColor(this.activity.getResources().getColor(R.color.neutral_secondary));
      // The underline starts at the length of the blocked text and runs to the end. It therefore
      // covers the newline and the more-info text; with a 10-char blocked text, the span runs from
      // 10 to the end.
      SpannableString content = new SpannableString(SessionStore.getText("CHAT_MSG_BLOCKED_TEXT") + "\n" + SessionStore.getText("MORE_INFO"));
      content
          .setSpan(
              new UnderlineSpan(),
              SessionStore.getText("CHAT_MSG_BLOCKED_TEXT").length(),
              content.length(),
              0
          );
      messageText.setText(content);
      messageText.setOnClickListener(this::showBlockedInfo);
    } else {
      messageText.removeTextChangedListener((TextWatcher) messageText.getTag());
      contentLayout.removeAllViews();
      // A recycled text view may still carry the blocked-info click listener, so it is cleared
      // here.
      messageText.setOnClickListener(null);

      // ChatViews
      if (chat.getImagesSizes() != null && chat.getImagesSizes().size() > 0) {
        // The chain is exclusive: an image message never also gets a link preview, even if its
        // text contains a URL.
        this.addImagesSizes(contentLayout, chat.getImagesSizes());
      } else if (chat.getImages() != null && chat.getImages().size() > 0) {
        this.addImages(contentLayout, chat.getImages());
      } else if (!TextUtils.isEmpty(chat.getAudioUrl())) {
        this.addAudio(contentLayout, chat);
      } else if (chat.getVideoUrl() != null && !chat.getVideoUrl().isEmpty()) {
        this.addVideo(contentLayout, chat);
      } else if (chat.getLocationEvent() != null) {
        this.addLocation(contentLayout, chat);
      } else if (chat.getContact() != null) {
        this.addContact(contentLayout, chat);
      } else if (!TextUtils.isEmpty(chat.getFileName()) && !TextUtils.isEmpty(chat.getFileUrl())) {
        this.addFile(contentLayout, chat);
      } else if (!TextUtils.isEmpty(chat.getMessage())) {
        // Only this path can make linkMessage non-empty. The layout is set to wrap its content for
        // plain text messages.
        linkMessage = renderFirstLink(contentLayout, chat.getMessage());
        contentLayout.setLayoutParams(
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        );
      } else {
        hasContent = false;
      }

      // TextChanges
      if (TextUtils.isEmpty(chat.getMessage())) {
        // Text visibility is decided apart from the media above, so an image with a caption shows
        // both.
        messageText.setVisibility(View.GONE);
      } else {
        String finalMessage = CommonUtils.trimEnd(chat.getMessage().subSequence(0, chat.getMessage().length())).toString();

        // If the message is a URL with only trailing whitespace after it, the URL equals the
        // trimmed text, so only the preview shows.
        if (!TextUtils.isEmpty(linkMessage) && linkMessage.equals(finalMessage)) {
          messageText.setVisibility(View.GONE);
        } else {
          messageText.setVisibility(View.VISIBLE);
          // Braces are encoded, then the text is linkified and decorated into spans.
          // Linkify.addLinks and LinkMovementMethod then make the links tappable. Emoji sizing
          // reads the raw message, not the decorated text.
          String msg = CommonUtils.encodeUrlBraces(chat.getMessage());

          messageText.setText(
              new SpannedDecorator(
                  this.activity,
                  this.login,
                  CommonUtils.linkifySpanned(new SpannableString(msg))
              ).build()
          );

          Linkify.addLinks(messageText, Linkify.ALL);
          messageText.setMovementMethod(LinkMovementMethod.getInstance());
          messageText.setLinkTextColor(CommonUtils.accentColor);
          this.adjustEmojiTextSize(messageText, chat.getMessage());
        }
      }

      if (hasContent) {
        // This check comes after the content is built so it can override it. The text becomes the
        // deleted notice with the deleting user and a "HH:mm dd/MM/yyyy" date, and any media added
        // above is removed.
        if (chat.isDeleted()) {
          messageText.setVisibility(View.VISIBLE);
          messageText.setTypeface(Typeface.create(messageText.getTypeface(), Typeface.ITALIC));
          messageText.setTextColor(this.activity.getResources().getColor(R.color.neutral_secondary));

          messageText
              .setText(CommonUtils.replacePlaceholderX(SessionStore.getText("CHAT_MSG_DELETED"), chat.getDeletedUser()) + " "
                  + DateUtils.reformatDate(chat.getDeletedDate(), "HH:mm dd/MM/yyyy"));
          contentLayout.removeAllViews();
        } else {
          // Restores the normal style, because a reused view may still be italic and grey from a
          // blocked, deleted or update-prompt bind.
          messageText.setTypeface(Typeface.create(messageText.getTypeface(), Typeface.NORMAL));
          messageText.setTextColor(this.activity.getResources().getColor(R.color.neutral_primary));
        }
      } else {
        // Reached only when the message has neither an attachment nor text.
        messageText.setVisibility(View.VISIBLE);
        messageText.setTypeface(Typeface.create(messageText.getTypeface(), Typeface.ITALIC));
        messageText.setTextColor(this.activity.getResources().getColor(R.color.neutral_secondary));
        messageText.setText(SessionStore.getText("PLEASE_UPDATE"));
      }
    }

    // For a deleted message this only removes an old preview, since addReplyView returns before
    // adding one.
    this.addReplyView(contentLayout);
  }

  /**
   * Replaces the row's layout params with full-width ones. The margin is 1 px on each side that
   * joins another message of the same run and 12 px on each open side. For example,
   * continuesPrevious true and continuesNext false give top 1 and bottom 12. The values are raw
   * pixels, as setMargins takes them.
   */
  protected void setMessageMargins(LinearLayout layout, boolean continuesPrevious, boolean continuesNext) {
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );

    if (continuesPrevious && continuesNext) {
      layoutParams.setMargins(0, 1, 0, 1);
    } else if (continuesPrevious) {
      layoutParams.setMargins(0, 1, 0, 12);
    } else if (continuesNext) {
      layoutParams.setMargins(0, 12, 0, 1);
    } else {
      layoutParams.setMargins(0, 12, 0, 12);
    }

    layout.setLayoutParams(layoutParams);
  }

  /**
   * A favourite shows the icon tinted in the accent color.
   */
  protected void bindFavourite(ImageView favouriteIcon, MsgChat chat) {
    if (chat.isFavourite()) {
      favouriteIcon.setVisibility(View.VISIBLE);
      favouriteIcon.setColorFilter(CommonUtils.accentColor);
    } else {
      favouriteIcon.setVisibility(View.GONE);
    }
  }

  /**
   * The footer is cleared first so rebinding does not stack headers. A header is added only when
   * showNewMessages is set.
   */
  protected void bindNewMessagesHeader(LinearLayout footer) {
    footer.removeAllViews();

    if (this.showNewMessages) {
      this.addNewMessagesHeader(footer);
      footer.setVisibility(View.VISIBLE);
    } else {
      footer.setVisibility(View.GONE);
    }
  }
}
