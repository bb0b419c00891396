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
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Typed references to the views of layout timeslot_dialog.
 */
public final class TimeslotDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout weekdaysContainer;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView startHourText;

  @NonNull
  public final HorizontalScrollView startScroll;

  @NonNull
  public final LinearLayout startTimeline;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView endHourText;

  @NonNull
  public final HorizontalScrollView endScroll;

  @NonNull
  public final LinearLayout endTimeline;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ButtonView saveButton;

  private TimeslotDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView closeButton, @NonNull LinearLayout weekdaysContainer, @NonNull ImageView startIcon, @NonNull TextView startHourText, @NonNull HorizontalScrollView startScroll, @NonNull LinearLayout startTimeline, @NonNull ImageView endIcon, @NonNull TextView endHourText, @NonNull HorizontalScrollView endScroll, @NonNull LinearLayout endTimeline, @NonNull TextView durationText, @NonNull ButtonView saveButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.weekdaysContainer = weekdaysContainer;
    this.startIcon = startIcon;
    this.startHourText = startHourText;
    this.startScroll = startScroll;
    this.startTimeline = startTimeline;
    this.endIcon = endIcon;
    this.endHourText = endHourText;
    this.endScroll = endScroll;
    this.endTimeline = endTimeline;
    this.durationText = durationText;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeslotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeslotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeslot_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.weekdays_container;
      LinearLayout weekdaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekdaysContainer == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.start_hour_text;
      TextView startHourText = ViewBindings.findChildViewById(rootView, id);
      if (startHourText == null) {
        break missingId;
      }

      id = R.id.start_scroll;
      HorizontalScrollView startScroll = ViewBindings.findChildViewById(rootView, id);
      if (startScroll == null) {
        break missingId;
      }

      id = R.id.start_timeline;
      LinearLayout startTimeline = ViewBindings.findChildViewById(rootView, id);
      if (startTimeline == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.end_hour_text;
      TextView endHourText = ViewBindings.findChildViewById(rootView, id);
      if (endHourText == null) {
        break missingId;
      }

      id = R.id.end_scroll;
      HorizontalScrollView endScroll = ViewBindings.findChildViewById(rootView, id);
      if (endScroll == null) {
        break missingId;
      }

      id = R.id.end_timeline;
      LinearLayout endTimeline = ViewBindings.findChildViewById(rootView, id);
      if (endTimeline == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new TimeslotDialogBinding((LinearLayout) rootView, titleText, closeButton, weekdaysContainer, startIcon, startHourText, startScroll, startTimeline, endIcon, endHourText, endScroll, endTimeline, durationText, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
