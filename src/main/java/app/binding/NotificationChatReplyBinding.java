/*
 * Binds the chat reply notification layout: a ConstraintLayout root with a user image and name,
 * message text, a large image, a reply row with edit field and send control, a button to show the
 * reply, and two video call buttons. bind resolves twelve child ids in a fixed order, takes the
 * root itself as the container field, and constructs the binding only after every lookup succeeds.
 * The same root object is therefore reachable through both getRoot and container, so a change made
 * through one shows through the other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NotificationChatReplyBinding {
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View with no cast, so any view type under button_show_reply satisfies bind.
   */
  public final View showReplyButton;

  public final EditText etReply;

  public final ImageView ivBigImage;

  public final CircleImageView ivUserImage;

  public final LinearLayout layoutReply;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  public final ConstraintLayout container;

  public final RelativeLayout sendLayout;

  public final ImageView sendArrow;

  public final ImageView sendBackground;

  public final TextView tvText;

  public final TextView tvUserName;

  public final ImageFilterButton videoCallOffButton;

  public final ImageFilterButton videoCallOnButton;

  private NotificationChatReplyBinding(ConstraintLayout rootView,
      View showReplyButton, EditText etReply, ImageView ivBigImage,
      CircleImageView ivUserImage, LinearLayout layoutReply,
      ConstraintLayout container, RelativeLayout sendLayout,
      ImageView sendArrow, ImageView sendBackground, TextView tvText,
      TextView tvUserName, ImageFilterButton videoCallOffButton,
      ImageFilterButton videoCallOnButton) {
    this.rootView = rootView;
    this.showReplyButton = showReplyButton;
    this.etReply = etReply;
    this.ivBigImage = ivBigImage;
    this.ivUserImage = ivUserImage;
    this.layoutReply = layoutReply;
    this.container = container;
    this.sendLayout = sendLayout;
    this.sendArrow = sendArrow;
    this.sendBackground = sendBackground;
    this.tvText = tvText;
    this.tvUserName = tvUserName;
    this.videoCallOffButton = videoCallOffButton;
    this.videoCallOnButton = videoCallOnButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NotificationChatReplyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationChatReplyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_chat_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationChatReplyBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.button_show_reply;
      // No cast is applied here, unlike the other lookups, so this step can fail only on a null
      // result.
      View showReplyButton = ViewBindings.findChildViewById(rootView, id);
      if (showReplyButton == null) {
        break missingId;
      }

      id = R.id.et_reply;
      EditText etReply = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etReply == null) {
        break missingId;
      }

      id = R.id.iv_big_image;
      ImageView ivBigImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBigImage == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      CircleImageView ivUserImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      LinearLayout layoutReply = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for, because the child lookup
      // searches only below the root and never returns the root itself. This step cannot fail, so
      // id is not updated.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The send id resolves to a RelativeLayout stored as sendLayout; its arrow and background
      // images are looked up by their own ids next.
      id = R.id.send;
      RelativeLayout sendLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.send_arrow;
      ImageView sendArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendArrow == null) {
        break missingId;
      }

      id = R.id.send_background;
      ImageView sendBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendBackground == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.videocall_off;
      ImageFilterButton videoCallOffButton = (ImageFilterButton) ViewBindings.findChildViewById(rootView, id);
      if (videoCallOffButton == null) {
        break missingId;
      }

      id = R.id.videocall_on;
      ImageFilterButton videoCallOnButton = (ImageFilterButton) ViewBindings.findChildViewById(rootView, id);
      if (videoCallOnButton == null) {
        break missingId;
      }

      // rootView is cast again for getRoot after already being cast as container; both casts are
      // of the same object.
      return new NotificationChatReplyBinding((ConstraintLayout) rootView, showReplyButton,
          etReply, ivBigImage, ivUserImage, layoutReply, container, sendLayout, sendArrow,
          sendBackground, tvText, tvUserName, videoCallOffButton, videoCallOnButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
