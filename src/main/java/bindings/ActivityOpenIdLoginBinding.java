/*
 * Binds activity_open_id_login, a FrameLayout root holding a container FrameLayout and a
 * ProgressBar. inflate produces the tree and passes it to bind, which finds container, then
 * progress. bind builds the binding only when both exist and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package bindings;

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
 * Binds the views of the layout {@code activity_open_id_login}: the OpenID sign-in screen.
 */
public final class ActivityOpenIdLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same type as the root but a separate view: findChildViewById searches only below rootView, so
   * the root itself never matches here even if it carries this ID.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progress;

  private ActivityOpenIdLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.container = container;
    this.progress = progress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenIdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenIdLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent lends layout parameters only. addView does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_open_id_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ActivityOpenIdLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ActivityOpenIdLoginBinding((FrameLayout) rootView, container, progress);
    }
    // id holds whichever of container or progress was not found when the break occurred.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
