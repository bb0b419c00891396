/*
 * Holds the three views of the process_action_item layout under a LinearLayout root: a media view
 * kept as plain View, a title text and a status icon. Both inflate methods finish in bind. bind
 * looks up the ids in order and throws a NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for process_action_item.
 */
public final class ProcessActionItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View mediaView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Private; bind is the only caller.
   */
  private ProcessActionItemBinding(@NonNull LinearLayout rootView, @NonNull View mediaView, @NonNull TextView titleText, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.mediaView = mediaView;
    this.titleText = titleText;
    this.statusIcon = statusIcon;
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
  public static ProcessActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated view. Parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.process_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.media_view;
      // Kept as plain View, so no class check happens for this id.
      View mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      // The type comes from the variable, so a view of another class under status_icon fails at
      // this assignment.
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException unless the layout's top view is a LinearLayout.
      return new ProcessActionItemBinding((LinearLayout) rootView, mediaView, titleText, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
