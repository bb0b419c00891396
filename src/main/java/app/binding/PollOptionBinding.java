/*
 * Collects the seven views of the poll_option layout under a LinearLayout root: two icons, two
 * labels, two LinearLayouts and a HorizontalScrollView. Callers inflate the layout or bind an
 * existing root, and inflate always routes through bind. bind checks each id in a fixed order and
 * stops at the first absent view with a NullPointerException naming it. An instance therefore
 * exists only when every field holds a view of its declared class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for poll_option.
 */
public final class PollOptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView labelMeasure;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout bar;

  @NonNull
  public final HorizontalScrollView scroll;

  /**
   * Private; the only caller is bind.
   */
  private PollOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView labelText, @NonNull TextView labelMeasure, @NonNull LinearLayout container, @NonNull LinearLayout bar, @NonNull HorizontalScrollView scroll) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.labelText = labelText;
    this.labelMeasure = labelMeasure;
    this.container = container;
    this.bar = bar;
    this.scroll = scroll;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * No parent is given, so the root keeps no container layout params and stays unattached.
   */
  @NonNull
  public static PollOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. Attaching stays manual so that bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.poll_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollOptionBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are absent: with both
    // left_icon and right_icon gone, only left_icon is named.
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.label_measure;
      TextView labelMeasure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelMeasure == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.bar;
      LinearLayout bar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.scroll;
      HorizontalScrollView scroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new PollOptionBinding((LinearLayout) rootView, leftIcon, rightIcon, labelText, labelMeasure, container, bar, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
