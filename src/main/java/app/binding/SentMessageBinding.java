package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for sent_message.
 */
public final class SentMessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCF date;

  @NonNull
  public final TextViewCF text;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextViewCF messageText;

  @NonNull
  public final View bubble;

  @NonNull
  public final View rowLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView forwardedText;

  @NonNull
  public final ImageView favouriteIcon;

  private SentMessageBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF date, @NonNull TextViewCF text, @NonNull ImageView avatar, @NonNull ImageView icon, @NonNull LinearLayout footer, @NonNull TextView timeText, @NonNull LinearLayout contentLayout, @NonNull TextViewCF messageText, @NonNull View bubble, @NonNull View rowLayout, @NonNull ImageView statusIcon, @NonNull TextView forwardedText, @NonNull ImageView favouriteIcon) {
    this.rootView = rootView;
    this.date = date;
    this.text = text;
    this.avatar = avatar;
    this.icon = icon;
    this.footer = footer;
    this.timeText = timeText;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.bubble = bubble;
    this.rowLayout = rowLayout;
    this.statusIcon = statusIcon;
    this.forwardedText = forwardedText;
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
  public static SentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sent_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextViewCF date = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewCF text = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextViewCF messageText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.bubble;
      View bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.row_layout;
      View rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.forwarded_text;
      TextView forwardedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forwardedText == null) {
        break missingId;
      }

      id = R.id.favourite_icon;
      ImageView favouriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      return new SentMessageBinding((LinearLayout) rootView, date, text, avatar, icon, footer, timeText, contentLayout, messageText, bubble, rowLayout, statusIcon, forwardedText, favouriteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
