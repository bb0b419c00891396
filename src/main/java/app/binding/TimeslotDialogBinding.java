/*
 * Binds the timeslot_dialog layout, exposing paired start and end controls (scroll views, icons,
 * hour texts and timelines), a duration text, a title, close and save controls, and a weekdays
 * container. The inflate overloads inflate the layout and pass the result to bind. bind resolves
 * all thirteen children in a fixed order and returns only a fully populated binding. getRoot and
 * getRootView expose the same LinearLayout root.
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

/**
 * Binding for timeslot_dialog.
 */
public final class TimeslotDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View startScroll;

  @NonNull
  public final View endScroll;

  @NonNull
  public final View saveButton;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as LinearLayout rather than View, so bind's cast fails with ClassCastException if the
   * view under weekdays_container is any other type.
   */
  @NonNull
  public final LinearLayout weekdaysContainer;

  @NonNull
  public final TextView startHourText;

  @NonNull
  public final TextView endHourText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final View startTimeline;

  @NonNull
  public final View endTimeline;

  /**
   * Private, so instances come only from bind, which has checked every argument for null. The
   * argument order must match the call at the end of bind: many parameters share the types View,
   * ImageView and TextView, so a swap would still compile.
   */
  private TimeslotDialogBinding(@NonNull LinearLayout rootView, @NonNull View startScroll, @NonNull View endScroll, @NonNull View saveButton, @NonNull ImageView startIcon, @NonNull ImageView endIcon, @NonNull TextView titleText, @NonNull ImageView closeButton, @NonNull LinearLayout weekdaysContainer, @NonNull TextView startHourText, @NonNull TextView endHourText, @NonNull TextView durationText, @NonNull View startTimeline, @NonNull View endTimeline) {
    this.rootView = rootView;
    this.startScroll = startScroll;
    this.endScroll = endScroll;
    this.saveButton = saveButton;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.weekdaysContainer = weekdaysContainer;
    this.startHourText = startHourText;
    this.endHourText = endHourText;
    this.durationText = durationText;
    this.startTimeline = startTimeline;
    this.endTimeline = endTimeline;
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
  public static TimeslotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeslotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here lets the inflater apply the parent's layout parameters without
    // adding the view. The add below happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.timeslot_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null. id is written before each search,
    // so a root with everything except duration_text leaves id equal to R.id.duration_text when
    // the block is left. Only that id is reported, even if the timelines are missing too.
    missingId: {
      id = R.id.start_scroll;
      View startScroll = ViewBindings.findChildViewById(rootView, id);
      if (startScroll == null) {
        break missingId;
      }

      id = R.id.end_scroll;
      View endScroll = ViewBindings.findChildViewById(rootView, id);
      if (endScroll == null) {
        break missingId;
      }

      id = R.id.save_button;
      // save_button is kept as a plain View, so any view type with that id is accepted, unlike the
      // cast lookups around it.
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.weekdays_container;
      LinearLayout weekdaysContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weekdaysContainer == null) {
        break missingId;
      }

      id = R.id.start_hour_text;
      TextView startHourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startHourText == null) {
        break missingId;
      }

      id = R.id.end_hour_text;
      TextView endHourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endHourText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.start_timeline;
      View startTimeline = ViewBindings.findChildViewById(rootView, id);
      if (startTimeline == null) {
        break missingId;
      }

      id = R.id.end_timeline;
      View endTimeline = ViewBindings.findChildViewById(rootView, id);
      if (endTimeline == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the last check: a root of another type passes every
      // child lookup and then fails here with ClassCastException.
      return new TimeslotDialogBinding((LinearLayout) rootView, startScroll, endScroll, saveButton, startIcon, endIcon, titleText, closeButton, weekdaysContainer, startHourText, endHourText, durationText, startTimeline, endTimeline);
    }
    // Reached only through a break, so id always holds the resource id that was just searched for
    // and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
