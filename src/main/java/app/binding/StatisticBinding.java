/*
 * Wraps the statistic layout, giving typed access to an icon, two text labels, three LinearLayouts
 * that make up a bar, and a horizontal scroll view. The inflate overloads create the tree from
 * R.layout.statistic and pass it to bind. bind looks up the seven children in a fixed order and
 * builds the instance only once every one is present. A missing child stops the lookups and raises
 * NullPointerException naming that child's id, so no partly filled binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for statistic.
 */
public final class StatisticBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelDark;

  @NonNull
  public final LinearLayout barBackground;

  @NonNull
  public final LinearLayout barContainer;

  @NonNull
  public final LinearLayout barFill;

  @NonNull
  public final HorizontalScrollView scroll;

  private StatisticBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView icon, @NonNull TextView label, @NonNull TextView labelDark, @NonNull LinearLayout barBackground, @NonNull LinearLayout barContainer, @NonNull LinearLayout barFill, @NonNull HorizontalScrollView scroll) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.labelDark = labelDark;
    this.barBackground = barBackground;
    this.barContainer = barContainer;
    this.barFill = barFill;
    this.scroll = scroll;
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
  public static StatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply layout params suited to
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.statistic, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labelled block knows which
    // view was not found.
    int id;
    missingId: {
      id = R.id.icon;
      // Each cast assumes the found view has the declared class; a view of another class under the
      // same id throws ClassCastException, not the missing-view error.
      CircleImageView icon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_dark;
      TextView labelDark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelDark == null) {
        break missingId;
      }

      id = R.id.bar_background;
      LinearLayout barBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (barBackground == null) {
        break missingId;
      }

      id = R.id.bar_container;
      LinearLayout barContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (barContainer == null) {
        break missingId;
      }

      id = R.id.bar_fill;
      LinearLayout barFill = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (barFill == null) {
        break missingId;
      }

      id = R.id.scroll;
      HorizontalScrollView scroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      return new StatisticBinding((LinearLayout) rootView, icon, label, labelDark, barBackground, barContainer, barFill, scroll);
    }
    // Lookups run in field order, so if both label and label_dark were absent, only label is
    // named, because the break at label skips every check after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
