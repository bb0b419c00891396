/*
 * Wraps an inflated follow_profile layout with typed references to its root, button and label.
 * bind takes the root view itself as the root field and looks up the other two by ID, throwing if
 * either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Typed references to the views of layout follow_profile that its callers use.
 */
public final class FollowProfileBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final TextViewCF label;

  private FollowProfileBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root, @NonNull RelativeLayout button, @NonNull TextViewCF label) {
    this.rootView = rootView;
    this.root = root;
    this.button = button;
    this.label = label;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken from rootView directly, because findChildViewById searches only the
      // root's children. The cast throws ClassCastException if follow_profile's top-level view is
      // not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.button;
      // The generic findChildViewById infers RelativeLayout from the variable's type, so a view of
      // another class under button throws ClassCastException at this assignment.
      RelativeLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCF label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // root and the private rootView hold the same object, reachable both through the root field
      // and through getRoot.
      return new FollowProfileBinding((RelativeLayout) rootView, root, button, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
