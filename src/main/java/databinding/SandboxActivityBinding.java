/*
 * Inflates the sandbox_activity layout, or binds an existing root, and finds its toolbar and
 * compose button by ID. Both inflate overloads pass through bind. bind checks the toolbar first
 * and then the button, throws on the first absent one and otherwise wraps the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code sandbox_activity}: the developer sandbox screen.
 */
public final class SandboxActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button composeButton;

  /**
   * Private, so instances come only from bind with non-null views.
   */
  private SandboxActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button composeButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.composeButton = composeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent without attaching gives the root suitable layout parameters. addView below
    // attaches it only on request and needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.sandbox_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static SandboxActivityBinding bind(@NonNull View rootView) {
    int id;
    // Declared under the same name as the block label. Java keeps labels and local variables
    // apart, so both coexist, and this one is assigned only once a view is known to be missing.
    String missingId;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that failed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.compose_button;
      Button composeButton = ViewBindings.findChildViewById(rootView, id);
      if (composeButton == null) {
        break missingId;
      }
      return new SandboxActivityBinding((LinearLayout) rootView, toolbar, composeButton);
    }
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
