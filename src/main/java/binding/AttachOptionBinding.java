/*
 * Gives typed access to the attach_option layout: a LinearLayout root with an icon ImageView, a
 * FrameLayout behind the icon and a TextView label. inflate builds the tree and hands it to bind.
 * bind looks up icon, icon_background and label in that order and throws a NullPointerException
 * with the first absent identifier's resource name; otherwise it returns an instance holding all
 * three.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout attach_option that its callers use.
 */
public final class AttachOptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconBackground;

  @NonNull
  public final TextView label;

  private AttachOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull FrameLayout iconBackground, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent, if any, only supplies layout parameters. With true, it
   * must be non-null, since addView is called on it.
   */
  @NonNull
  public static AttachOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attach_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachOptionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the identifier of the current lookup, so the code after this block knows which one
    // failed.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_background;
      FrameLayout iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AttachOptionBinding((LinearLayout) rootView, icon, iconBackground, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
