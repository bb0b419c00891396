/*
 * Binds the dashboard layout, a LinearLayout root holding a GridLayout, so callers reach the grid
 * through a typed field. Both inflate overloads end in bind, which requires the grid child and
 * throws if it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for dashboard.
 */
public final class DashboardBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cast is to android.widget.GridLayout, so any other grid class under the grid ID fails with
   * ClassCastException.
   */
  @NonNull
  public final GridLayout grid;

  private DashboardBinding(@NonNull LinearLayout rootView, @NonNull GridLayout grid) {
    this.rootView = rootView;
    this.grid = grid;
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
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID this block can report as missing is grid.
    missingId: {
      id = R.id.grid;
      GridLayout grid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      return new DashboardBinding((LinearLayout) rootView, grid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
