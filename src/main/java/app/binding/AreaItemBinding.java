/*
 * Wraps the area_item layout. inflate builds the view tree from the layout resource and hands it
 * to bind, and bind also accepts a tree inflated elsewhere. bind looks up each required child by
 * id and calls the private constructor only when all of them are found. So every public field is
 * set once and is never null afterwards.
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
 * Binding for area_item.
 */
public final class AreaItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView recommendedIcon;

  @NonNull
  public final TextViewCF nameText;

  @NonNull
  public final TextViewCF descriptionText;

  @NonNull
  public final TextViewCF commentCountText;

  @NonNull
  public final TextViewCF lastMessageText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView availabilityIcon;

  @NonNull
  public final TextView leaveRoomButton;

  @NonNull
  public final TextViewCF footerText;

  /**
   * Arguments are positional, and several share a type (three ImageView, five TextViewCF), so
   * reordering them here or in bind still compiles but wires the wrong views.
   */
  private AreaItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull ImageView recommendedIcon, @NonNull TextViewCF nameText, @NonNull TextViewCF descriptionText, @NonNull TextViewCF commentCountText, @NonNull TextViewCF lastMessageText, @NonNull LinearLayout contentLayout, @NonNull ImageView availabilityIcon, @NonNull TextView leaveRoomButton, @NonNull TextViewCF footerText) {
    this.rootView = rootView;
    this.icon = icon;
    this.recommendedIcon = recommendedIcon;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.commentCountText = commentCountText;
    this.lastMessageText = lastMessageText;
    this.contentLayout = contentLayout;
    this.availabilityIcon = availabilityIcon;
    this.leaveRoomButton = leaveRoomButton;
    this.footerText = footerText;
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
  public static AreaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is passed so the inflater can build the root's LayoutParams from it,
    // while attaching waits for the next step; attachToParent true needs a non-null parent, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.area_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labeled block on the first null, leaving id set to the
    // missing child's id, so the lookup order decides which id is reported. Example: if only
    // footer_text is absent, nine lookups pass, id becomes R.id.footer_text, and the exception
    // message ends in id/footer_text.
    missingId: {
      id = R.id.icon;
      // findChildViewById searches the root's descendants, not the root itself; the cast throws
      // ClassCastException if the view with this id has another type.
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recommended_icon;
      ImageView recommendedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recommendedIcon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewCF nameText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextViewCF descriptionText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.comment_count_text;
      TextViewCF commentCountText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      id = R.id.last_message_text;
      TextViewCF lastMessageText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (lastMessageText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.availability_icon;
      ImageView availabilityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityIcon == null) {
        break missingId;
      }

      id = R.id.leave_room_button;
      TextView leaveRoomButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaveRoomButton == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextViewCF footerText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new AreaItemBinding((LinearLayout) rootView, icon, recommendedIcon, nameText, descriptionText, commentCountText, lastMessageText, contentLayout, availabilityIcon, leaveRoomButton, footerText);
    }
    // getResourceName yields a package:type/entry string for the message; the label and this local
    // share a name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
