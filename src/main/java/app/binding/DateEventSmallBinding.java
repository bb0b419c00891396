/*
 * Gives typed access to the date_event_small layout: an inner LinearLayout container, day, month
 * and year TextViewCF views and an icon, all below a LinearLayout root. bind finds them in that
 * order and returns a binding only when all five exist. The inflate overloads inflate the layout
 * and delegate to bind. getRoot is the only getter for the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Typed references to the views of layout date_event_small that its callers use.
 */
public final class DateEventSmallBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout found below the root by the container ID; findChildViewById does not
   * match the root itself, so the root cannot stand in for it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewCF dayText;

  @NonNull
  public final TextViewCF monthText;

  @NonNull
  public final TextViewCF yearText;

  @NonNull
  public final ImageView icon;

  private DateEventSmallBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextViewCF dayText, @NonNull TextViewCF monthText, @NonNull TextViewCF yearText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.container = container;
    this.dayText = dayText;
    this.monthText = monthText;
    this.yearText = yearText;
    this.icon = icon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateEventSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateEventSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_event_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateEventSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic lookups cast by assignment, so a view of the wrong class fails with
      // ClassCastException rather than with the missing-view exception.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextViewCF dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextViewCF monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextViewCF yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new DateEventSmallBinding((LinearLayout) rootView, container, dayText, monthText, yearText, icon);
    }
    // For example, if only year_text is absent, the container, day_text and month_text lookups
    // pass and the message names year_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
