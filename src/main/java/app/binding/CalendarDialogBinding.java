/*
 * Wraps the calendar_dialog layout with a LinearLayout root and three required children, one of
 * them a CalendarEvents view. Both inflate overloads end in bind, which locates the children by id
 * and throws before construction if any is absent. So the public fields are never null once a
 * binding exists.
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
import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents;

/**
 * Binding for calendar_dialog.
 */
public final class CalendarDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CalendarEvents calendarEvents;

  @NonNull
  public final ImageView closeButton;

  private CalendarDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull CalendarEvents calendarEvents, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.calendarEvents = calendarEvents;
    this.closeButton = closeButton;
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
  public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no LayoutParams from a container, so the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.calendar_events;
      // The cast requires the view with id calendar_events to be a CalendarEvents; another class
      // throws ClassCastException instead of the missing-view exception.
      CalendarEvents calendarEvents = (CalendarEvents) ViewBindings.findChildViewById(rootView, id);
      if (calendarEvents == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new CalendarDialogBinding((LinearLayout) rootView, titleText, calendarEvents, closeButton);
    }
    // Example: if title_text exists but calendar_events and close_button do not, the break at
    // calendar_events leaves id there, so only that id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
