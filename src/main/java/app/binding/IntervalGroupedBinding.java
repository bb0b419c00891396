/*
 * Binds the interval_grouped_view layout, a LinearLayout root with five required children (an
 * icon, three text views and a percentage container), exposing them as public final fields. Only
 * the three-argument inflate exists, so callers always choose a parent and whether to attach. The
 * returned binding comes from bind, which throws a NullPointerException naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

public final class IntervalGroupedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconModified;

  @NonNull
  public final TextView intervalDay;

  @NonNull
  public final TextView of;

  @NonNull
  public final LinearLayout percentageContainer;

  @NonNull
  public final TextView total;

  /**
   * Called only from bind, with arguments in field order, after every view was confirmed non-null.
   */
  private IntervalGroupedBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconModified,
      @NonNull TextView intervalDay, @NonNull TextView of,
      @NonNull LinearLayout percentageContainer, @NonNull TextView total) {
    this.rootView = rootView;
    this.iconModified = iconModified;
    this.intervalDay = intervalDay;
    this.of = of;
    this.percentageContainer = percentageContainer;
    this.total = total;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static IntervalGroupedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only if asked. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.interval_grouped_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntervalGroupedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run icon_modified first and total last. If percentage_container and total are both
      // missing, id is left at R.id.percentage_container.
      id = R.id.icon_modified;
      ImageView iconModified = ViewBindings.findChildViewById(rootView, id);
      if (iconModified == null) {
        break missingId;
      }

      id = R.id.interval_day;
      TextView intervalDay = ViewBindings.findChildViewById(rootView, id);
      if (intervalDay == null) {
        break missingId;
      }

      id = R.id.of;
      TextView of = ViewBindings.findChildViewById(rootView, id);
      if (of == null) {
        break missingId;
      }

      id = R.id.percentage_container;
      LinearLayout percentageContainer = ViewBindings.findChildViewById(rootView, id);
      if (percentageContainer == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // A non-LinearLayout root throws ClassCastException here instead of the missing-view
      // NullPointerException.
      return new IntervalGroupedBinding((LinearLayout) rootView, iconModified, intervalDay, of,
          percentageContainer, total);
    }
    // The resource name makes the failure readable; the raw id alone would be only a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
