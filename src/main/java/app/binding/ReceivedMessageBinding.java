/*
 * Gives typed access to the received_message layout: a LinearLayout root and ten child views, two
 * of them of type TextViewCF. Both inflate overloads inflate the layout and pass the root to bind,
 * which can also be called on a root inflated elsewhere. bind treats every child as required, so a
 * layout lacking any one of the ten ids cannot be bound at all. The resulting object only holds
 * final references and does no work of its own.
 */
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
 * Typed references to the views of layout received_message that its callers use.
 */
public final class ReceivedMessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView avatar;

  /**
   * Declared as TextViewCF, so the view with id name_text must be of that class; findChildViewById
   * infers its type from this assignment, and a mismatch surfaces as a ClassCastException.
   */
  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextViewCF messageText;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView forwardedText;

  @NonNull
  public final ImageView favouriteIcon;

  private ReceivedMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout footer, @NonNull ImageView avatar, @NonNull TextViewCF nameText, @NonNull TextView timeText, @NonNull LinearLayout contentLayout, @NonNull TextViewCF messageText, @NonNull LinearLayout bubble, @NonNull LinearLayout rowLayout, @NonNull TextView forwardedText, @NonNull ImageView favouriteIcon) {
    this.rootView = rootView;
    this.footer = footer;
    this.avatar = avatar;
    this.nameText = nameText;
    this.timeText = timeText;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.bubble = bubble;
    this.rowLayout = rowLayout;
    this.forwardedText = forwardedText;
    this.favouriteIcon = favouriteIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent supply layout parameters; attachment, if
    // asked for, is done by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.received_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and each one sets id first, so if footer and avatar were both
      // absent, the exception would name footer.
      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewCF nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextViewCF messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.bubble;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.row_layout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.forwarded_text;
      TextView forwardedText = ViewBindings.findChildViewById(rootView, id);
      if (forwardedText == null) {
        break missingId;
      }

      id = R.id.favourite_icon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root itself must be a LinearLayout or the
      // cast throws.
      return new ReceivedMessageBinding((LinearLayout) rootView, footer, avatar, nameText, timeText, contentLayout, messageText, bubble, rowLayout, forwardedText, favouriteIcon);
    }
    // Reached only through break missingId; id holds the failing lookup's id, which is turned into
    // a package:id/name string for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
