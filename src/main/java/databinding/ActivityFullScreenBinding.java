/*
 * Resolves the two required children of the activity_full_screen layout into a binding whose root
 * is itself a FrameLayout: a ProgressBar and a FrameLayout container. inflate creates the tree and
 * hands its root to bind. bind can also wrap a tree inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout activity_full_screen that its callers use.
 */
public final class ActivityFullScreenBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar placeholder;

  @NonNull
  public final FrameLayout fullscreenContainer;

  private ActivityFullScreenBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar placeholder, @NonNull FrameLayout fullscreenContainer) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.fullscreenContainer = fullscreenContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent, so bind sees the layout's
    // own tree. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // placeholder is checked before fullscreen_container, so a tree lacking both reports
    // placeholder.
    missingId: {
      id = R.id.placeholder;
      // The target type is inferred from the variable. A view of a different class under this id
      // therefore throws ClassCastException rather than yielding null.
      ProgressBar placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.fullscreen_container;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, which is what lets the fields carry @NonNull.
      return new ActivityFullScreenBinding((FrameLayout) rootView, placeholder, fullscreenContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
