/*
 * Binds the day_counter layout, where an image view sits with an overlay view and three text views
 * for event, date and days under a RelativeLayout root. The one-argument inflate forwards to the
 * three-argument one, which inflates and calls bind; bind looks the five views up in turn and
 * builds the binding only when all are present. Unlike the other bind methods in this package, the
 * lookups here are assigned without casts, the view type coming from each declared variable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lacasadelascarcasas.casebook.R;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for day_counter.
 */
public final class DayCounterViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Typed as plain View, so any kind of view carrying the overlay id is accepted.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextView eventText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView daysText;

  private DayCounterViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull View overlay, @NonNull TextView eventText, @NonNull TextView dateText,
      @NonNull TextView daysText) {
    this.rootView = rootView;
    this.image = image;
    this.overlay = overlay;
    this.eventText = eventText;
    this.dateText = dateText;
    this.daysText = daysText;
  }

  /**
   * Returns the same RelativeLayout that bind received, not a copy.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayCounterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayCounterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayCounterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      // findChildViewById is generic, so the returned view is cast to ImageView at this
      // assignment; a view of another type under this id throws ClassCastException rather than
      // yielding null.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.event_text;
      TextView eventText = ViewBindings.findChildViewById(rootView, id);
      if (eventText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.days_text;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      return new DayCounterViewBinding((RelativeLayout) rootView, image, overlay, eventText,
          dateText, daysText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
