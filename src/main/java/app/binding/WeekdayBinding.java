/*
 * Wraps the inflated weekday layout as typed fields: a LinearLayout root with a dayLabel TextView
 * and a dayContainer LinearLayout. inflate builds the view and calls bind, and bind alone also
 * accepts an already inflated view. It throws NullPointerException naming the first absent child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for weekday.
 */
public final class WeekdayBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final LinearLayout dayContainer;

  private WeekdayBinding(@NonNull LinearLayout rootView, @NonNull TextView dayLabel, @NonNull LinearLayout dayContainer) {
    this.rootView = rootView;
    this.dayLabel = dayLabel;
    this.dayContainer = dayContainer;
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
  public static WeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weekday, parent, false);
    // This is reached only with attachToParent true, which then requires a non-null parent. The
    // inflater was told not to attach, so the view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekdayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day_label;
      TextView dayLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.day_container;
      // Unlike the TextView lookup, no cast is written: the generic lookup takes its type from the
      // assignment, which still throws ClassCastException for a view of another type.
      LinearLayout dayContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayContainer == null) {
        break missingId;
      }

      return new WeekdayBinding((LinearLayout) rootView, dayLabel, dayContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
