/*
 * Wraps an inflated field_status layout with typed references to its badge and error views. The
 * inflate methods inflate the layout and pass its root to bind. bind looks up four views in a
 * fixed order and throws if any is absent, so a returned binding always has all four fields set.
 * getRoot and getRootView return the same LinearLayout.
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

/**
 * Binding for field_status.
 */
public final class FieldStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View badgeLayout;

  @NonNull
  public final TextView badgeMessage;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView errorText;

  private FieldStatusBinding(@NonNull LinearLayout rootView, @NonNull View badgeLayout, @NonNull TextView badgeMessage, @NonNull ImageView badgeIcon, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.badgeMessage = badgeMessage;
    this.badgeIcon = badgeIcon;
    this.errorText = errorText;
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
  public static FieldStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the parent's layout parameters
    // while adding the view only once. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.field_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_layout;
      // badge_layout is kept as a plain View, so any view type under that ID passes. The next
      // three IDs are cast to TextView or ImageView and throw ClassCastException if the layout
      // uses an unrelated type.
      View badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.badge_message;
      TextView badgeMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeMessage == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new FieldStatusBinding((LinearLayout) rootView, badgeLayout, badgeMessage, badgeIcon, errorText);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
