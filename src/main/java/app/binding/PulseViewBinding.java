/*
 * Wraps an inflated pulse_view layout, whose root is a RelativeLayout, and holds a typed reference
 * to its circle_container child. Callers either use one of the two inflate methods, which both end
 * in bind, or pass an existing root view straight to bind.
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

/**
 * Typed references to the views of layout pulse_view that its callers use.
 */
public final class PulseViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout circleContainer;

  private PulseViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout circleContainer) {
    this.rootView = rootView;
    this.circleContainer = circleContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PulseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means a non-null parent only supplies layout parameters;
    // the view is added by hand below, and a true flag with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.pulse_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulseViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle_container;
      RelativeLayout circleContainer = ViewBindings.findChildViewById(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      return new PulseViewBinding((RelativeLayout) rootView, circleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
