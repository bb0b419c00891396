/*
 * Wraps activity_survey: a root LinearLayout with a toolbar and one FrameLayout, exposed under two
 * field names. bind looks up toolbar and container, then stores the same FrameLayout in both
 * container and fragmentContainer. The inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout activity_survey that its callers use: a toolbar over
 * the container that the screens put their fragment in (some name it fragmentContainer).
 */
public final class ActivitySurveyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found under the id container and typed as FrameLayout; another view class there throws
   * ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Always the same object as container; no separate id is looked up for it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivitySurveyBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout container, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Some of the screens name getRoot so. */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added with addView only when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyBinding bind(@NonNull View rootView) {
    // After a break, id is either R.id.toolbar or R.id.container and names the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Only an alias of the view just found. Since container is non-null at this point,
      // fragmentContainer is non-null too.
      FrameLayout fragmentContainer = container;

      return new ActivitySurveyBinding((LinearLayout) rootView, toolbar, container, fragmentContainer);
    }
    // Reached only when one of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
