/*
 * Binds the view_day_schedule layout to a day title, an on/off Switch, a text view for adding a
 * timeslot and a LinearLayout for timeslots. The inflate overloads build the tree and delegate to
 * bind. bind resolves the four children in that field order and throws on the first one that is
 * absent. getRoot and getRootView return the same LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import android.widget.Switch;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for view_day_schedule.
 */
public final class ViewDayScheduleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timeslotsContainer;

  @NonNull
  public final TextView dayTitle;

  /**
   * This is android.widget.Switch, so a layout that declares a switch class not derived from it
   * under day_switch fails the cast in bind.
   */
  @NonNull
  public final Switch daySwitch;

  /**
   * Typed as TextView although named as a button. Any TextView subclass, such as Button, passes
   * the cast in bind.
   */
  @NonNull
  public final TextView addTimeslotButton;

  private ViewDayScheduleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout timeslotsContainer, @NonNull TextView dayTitle, @NonNull Switch daySwitch, @NonNull TextView addTimeslotButton) {
    this.rootView = rootView;
    this.timeslotsContainer = timeslotsContainer;
    this.dayTitle = dayTitle;
    this.daySwitch = daySwitch;
    this.addTimeslotButton = addTimeslotButton;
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
  public static ViewDayScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDayScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here. The optional add below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_day_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDayScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeslots_container;
      LinearLayout timeslotsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeslotsContainer == null) {
        break missingId;
      }

      id = R.id.day_title;
      TextView dayTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      id = R.id.day_switch;
      Switch daySwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (daySwitch == null) {
        break missingId;
      }

      id = R.id.add_timeslot_button;
      TextView addTimeslotButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addTimeslotButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must itself be a LinearLayout for
      // this cast to hold.
      return new ViewDayScheduleBinding((LinearLayout) rootView, timeslotsContainer, dayTitle, daySwitch, addTimeslotButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
