/*
 * Holds typed references to the views of activity_add_comment. inflate builds the layout, attaches
 * it to the parent if asked, and hands the root to bind. bind looks up each id in a fixed order
 * and builds the binding only when every view is found; the first missing id ends with an
 * exception that names it. The private constructor sets all fields once, and they are final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for activity_add_comment.
 */
public final class ActivityAddCommentBinding {
  /**
   * bind casts the given root to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final View photoAttacher;

  @NonNull
  public final TextView addPhotoButton;

  @NonNull
  public final ImageView addPhotoIcon;

  /**
   * Declared as ImageView, so bind casts the found view, and a view of another type fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageView reactionSelectedContainer;

  @NonNull
  public final TextView reactionButton;

  @NonNull
  public final ImageView reactionIcon;

  @NonNull
  public final View sendButton;

  @NonNull
  public final View commentToolbar;

  @NonNull
  public final View reactionContainer;

  /**
   * Typed as TextView so callers can set text without a cast; fields declared as View expose only
   * View methods.
   */
  @NonNull
  public final TextView authorName;

  @NonNull
  public final View avatarImage;

  @NonNull
  public final View mediaThumbnail;

  @NonNull
  public final View loadingIndicator;

  @NonNull
  public final View loadingLabel;

  @NonNull
  public final View contentContainer;

  @NonNull
  public final View successView;

  @NonNull
  public final View checkIcon;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ActivityAddCommentBinding(@NonNull LinearLayout rootView, @NonNull View closeButton, @NonNull ImageView cancelButton, @NonNull EditText commentInput, @NonNull View photoAttacher, @NonNull TextView addPhotoButton, @NonNull ImageView addPhotoIcon, @NonNull ImageView reactionSelectedContainer, @NonNull TextView reactionButton, @NonNull ImageView reactionIcon, @NonNull View sendButton, @NonNull View commentToolbar, @NonNull View reactionContainer, @NonNull TextView authorName, @NonNull View avatarImage, @NonNull View mediaThumbnail, @NonNull View loadingIndicator, @NonNull View loadingLabel, @NonNull View contentContainer, @NonNull View successView, @NonNull View checkIcon) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cancelButton = cancelButton;
    this.commentInput = commentInput;
    this.photoAttacher = photoAttacher;
    this.addPhotoButton = addPhotoButton;
    this.addPhotoIcon = addPhotoIcon;
    this.reactionSelectedContainer = reactionSelectedContainer;
    this.reactionButton = reactionButton;
    this.reactionIcon = reactionIcon;
    this.sendButton = sendButton;
    this.commentToolbar = commentToolbar;
    this.reactionContainer = reactionContainer;
    this.authorName = authorName;
    this.avatarImage = avatarImage;
    this.mediaThumbnail = mediaThumbnail;
    this.loadingIndicator = loadingIndicator;
    this.loadingLabel = loadingLabel;
    this.contentContainer = contentContainer;
    this.successView = successView;
    this.checkIcon = checkIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same root as getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind receives the layout's own root
    // and not the parent; attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCommentBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so the failure path can name the view that was not
    // found.
    int id;
    // Any break leaves this labelled block, skips the return and goes on to the throw below.
    missingId: {
      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      // The cast runs before the null check; null passes the cast, but a view of the wrong type
      // throws ClassCastException rather than the missing-view message.
      ImageView cancelButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.comment_input;
      EditText commentInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.photo_attacher;
      View photoAttacher = ViewBindings.findChildViewById(rootView, id);
      if (photoAttacher == null) {
        break missingId;
      }

      id = R.id.add_photo_button;
      TextView addPhotoButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.add_photo_icon;
      ImageView addPhotoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addPhotoIcon == null) {
        break missingId;
      }

      id = R.id.reaction_selected_container;
      ImageView reactionSelectedContainer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reactionSelectedContainer == null) {
        break missingId;
      }

      id = R.id.reaction_button;
      TextView reactionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reactionButton == null) {
        break missingId;
      }

      id = R.id.reaction_icon;
      ImageView reactionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reactionIcon == null) {
        break missingId;
      }

      id = R.id.send_button;
      View sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.comment_toolbar;
      View commentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commentToolbar == null) {
        break missingId;
      }

      id = R.id.reaction_container;
      View reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      // Each lookup follows the same pattern: set id, find the view, and break on null.
      id = R.id.author_name;
      TextView authorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      View avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.media_thumbnail;
      View mediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (mediaThumbnail == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loading_label;
      View loadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (loadingLabel == null) {
        break missingId;
      }

      id = R.id.content_container;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.success_view;
      View successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      // Last of the twenty lookups; reaching the return below means all twenty views were found.
      id = R.id.check_icon;
      View checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after every child has been found.
      return new ActivityAddCommentBinding((LinearLayout) rootView, closeButton, cancelButton, commentInput, photoAttacher, addPhotoButton, addPhotoIcon, reactionSelectedContainer, reactionButton, reactionIcon, sendButton, commentToolbar, reactionContainer, authorName, avatarImage, mediaThumbnail, loadingIndicator, loadingLabel, contentContainer, successView, checkIcon);
    }
    // getResourceName gives the full resource name of the first id not found; when several views
    // are missing, the order of the lookups decides which one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure becomes a NullPointerException whose message starts with "Missing required view
    // with ID: ", followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
