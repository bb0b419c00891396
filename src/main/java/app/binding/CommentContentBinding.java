/*
 * Exposes thirteen child views of the comment_content layout as public final fields beside a
 * LinearLayout root, among them the avatar, name, date, content text and several icons. Both
 * inflate overloads pass the inflated view to bind. bind finds each child by ID, casts it to its
 * declared type and hands them all to the private constructor. A missing child stops the process
 * with an exception, so no partly filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for comment_content.
 */
public final class CommentContentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class under body_layout and does no cast for
   * it; callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View bodyLayout;

  /**
   * TextViewCF comes from another package, and bind casts to it, so any class under name_text
   * other than TextViewCF or a subclass fails with ClassCastException.
   */
  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final TextViewCF dateText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView availabilityIcon;

  @NonNull
  public final ImageView reactionIcon;

  @NonNull
  public final RelativeLayout mediaContainer;

  @NonNull
  public final TextViewCF contentText;

  @NonNull
  public final TextViewCF editedText;

  @NonNull
  public final TextViewCF replyText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView favouriteIcon;

  private CommentContentBinding(@NonNull LinearLayout rootView, @NonNull View bodyLayout, @NonNull TextViewCF nameText, @NonNull TextViewCF dateText, @NonNull ImageView avatarImage, @NonNull ImageView availabilityIcon, @NonNull ImageView reactionIcon, @NonNull RelativeLayout mediaContainer, @NonNull TextViewCF contentText, @NonNull TextViewCF editedText, @NonNull TextViewCF replyText, @NonNull LinearLayout infoLayout, @NonNull ImageView moreButton, @NonNull ImageView favouriteIcon) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.nameText = nameText;
    this.dateText = dateText;
    this.avatarImage = avatarImage;
    this.availabilityIcon = availabilityIcon;
    this.reactionIcon = reactionIcon;
    this.mediaContainer = mediaContainer;
    this.contentText = contentText;
    this.editedText = editedText;
    this.replyText = replyText;
    this.infoLayout = infoLayout;
    this.moreButton = moreButton;
    this.favouriteIcon = favouriteIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CommentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when the caller asks to attach, so the inflater returns
    // the layout root rather than the parent and bind receives the right view; the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.comment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentContentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends in a return, so the code after it runs only when a lookup broke out.
    // id then names the first missing child in order, from body_layout through favourite_icon.
    missingId: {
      id = R.id.body_layout;
      View bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewCF nameText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextViewCF dateText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.availability_icon;
      ImageView availabilityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityIcon == null) {
        break missingId;
      }

      id = R.id.reaction_icon;
      ImageView reactionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reactionIcon == null) {
        break missingId;
      }

      id = R.id.media_container;
      RelativeLayout mediaContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextViewCF contentText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.edited_text;
      TextViewCF editedText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (editedText == null) {
        break missingId;
      }

      id = R.id.reply_text;
      TextViewCF replyText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.favourite_icon;
      ImageView favouriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      // The root cast comes last, after all thirteen lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view exception.
      return new CommentContentBinding((LinearLayout) rootView, bodyLayout, nameText, dateText, avatarImage, availabilityIcon, reactionIcon, mediaContainer, contentText, editedText, replyText, infoLayout, moreButton, favouriteIcon);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing
    // name_text produces a message ending in id/name_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
