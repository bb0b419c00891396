/*
 * Wraps one inflated working_hours_progress view tree and holds typed references to its ten named
 * children, so callers reach them as fields instead of looking them up. Callers either call
 * inflate, which inflates the layout and hands the new root to bind, or call bind directly on a
 * tree inflated elsewhere. bind resolves every child before the private constructor runs, so a
 * returned binding never holds a null field. A missing child stops construction with a
 * NullPointerException naming its ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import app.workinghours.ui.WorkingHoursBar;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for working_hours_progress.
 */
public final class WorkingHoursProgressBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the given root to LinearLayout, so a
   * layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout barContainer;

  /**
   * Declared as the custom WorkingHoursBar type. bind casts the view found under progress_bar to
   * it, so the layout must declare that class for the id.
   */
  @NonNull
  public final WorkingHoursBar progressBar;

  @NonNull
  public final LinearLayout dayLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView ofHoursText;

  @NonNull
  public final LinearLayout currentLayout;

  @NonNull
  public final TextView currentValueText;

  @NonNull
  public final TextView fromHourText;

  @NonNull
  public final TextView toHourText;

  /**
   * Private so instances come only from bind, which has already null-checked each argument.
   */
  private WorkingHoursProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout barContainer, @NonNull WorkingHoursBar progressBar, @NonNull LinearLayout dayLayout, @NonNull TextView timeText, @NonNull TextView ofHoursText, @NonNull LinearLayout currentLayout, @NonNull TextView currentValueText, @NonNull TextView fromHourText, @NonNull TextView toHourText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.barContainer = barContainer;
    this.progressBar = progressBar;
    this.dayLayout = dayLayout;
    this.timeText = timeText;
    this.ofHoursText = ofHoursText;
    this.currentLayout = currentLayout;
    this.currentValueText = currentValueText;
    this.fromHourText = fromHourText;
    this.toHourText = toHourText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkingHoursProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. The explicit addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.working_hours_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkingHoursProgressBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when a lookup fails and control breaks out of the
    // labeled block, it still holds the missing ID. Lookups run in field order, so only the first
    // absent view is reported.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bar_container;
      LinearLayout barContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (barContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      WorkingHoursBar progressBar = (WorkingHoursBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.day_layout;
      LinearLayout dayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.of_hours_text;
      TextView ofHoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ofHoursText == null) {
        break missingId;
      }

      id = R.id.current_layout;
      LinearLayout currentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentLayout == null) {
        break missingId;
      }

      id = R.id.current_value_text;
      TextView currentValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentValueText == null) {
        break missingId;
      }

      id = R.id.from_hour_text;
      TextView fromHourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromHourText == null) {
        break missingId;
      }

      id = R.id.to_hour_text;
      TextView toHourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toHourText == null) {
        break missingId;
      }

      return new WorkingHoursProgressBinding((LinearLayout) rootView, titleText, barContainer, progressBar, dayLayout, timeText, ofHoursText, currentLayout, currentValueText, fromHourText, toHourText);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:id/to_hour_text when the last lookup failed, so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
