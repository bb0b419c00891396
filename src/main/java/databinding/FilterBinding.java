/*
 * Binds the filter layout: a LinearLayout root whose children are a container, an AppCompatSpinner
 * and a view behind the spinner. inflate builds the tree and hands it to bind. bind finds the
 * three children in a fixed order and either builds the binding or throws, naming the first
 * missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for filter.
 */
public final class FilterBinding {
  /**
   * Exposed by getRoot; bind casts the top view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatSpinner spinner;

  /**
   * A plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View spinnerBackground;

  private FilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull AppCompatSpinner spinner, @NonNull View spinnerBackground) {
    this.rootView = rootView;
    this.container = container;
    this.spinner = spinner;
    this.spinnerBackground = spinnerBackground;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out of this block, leaving id on that view's ID.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_background;
      View spinnerBackground = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBackground == null) {
        break missingId;
      }

      // Built only when container, spinner and spinnerBackground were all found; the cast of the
      // root comes after those checks.
      return new FilterBinding((LinearLayout) rootView, container, spinner, spinnerBackground);
    }
    // Maps the numeric ID to its resource name for the message of the exception thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
