/*
 * Inflates or wraps the activity_add_event layout and holds final references to its root
 * LinearLayout and seventeen views found under it. Both inflate overloads end in bind. bind looks
 * up each id in a fixed order and either builds the object through the private constructor or
 * throws on the first id it cannot find. The fields are set once and never reassigned, so a
 * binding stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import android.widget.MultiAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import android.widget.Switch;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for activity_add_event.
 */
public final class ActivityAddEventBinding {
  /**
   * Kept private and exposed through getRoot and getRootView. bind casts the incoming view to
   * LinearLayout, so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText titleText;

  @NonNull
  public final MultiAutoCompleteTextView descriptionText;

  /**
   * Held as a plain View, so the layout may put any widget under add_photo_view; callers that need
   * a subtype must cast. The same holds for the button fields and optionsLayout.
   */
  @NonNull
  public final View addPhotoView;

  @NonNull
  public final View startDateButton;

  @NonNull
  public final View endDateButton;

  @NonNull
  public final View eventTypeButton;

  @NonNull
  public final View locationButton;

  @NonNull
  public final View saveButton;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Switch guestsSwitch;

  @NonNull
  public final Switch canJoinSwitch;

  @NonNull
  public final Switch canInviteSwitch;

  @NonNull
  public final TextView eventTypeText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final View optionsLayout;

  private ActivityAddEventBinding(@NonNull LinearLayout rootView, @NonNull EditText titleText, @NonNull MultiAutoCompleteTextView descriptionText, @NonNull View addPhotoView, @NonNull View startDateButton, @NonNull View endDateButton, @NonNull View eventTypeButton, @NonNull View locationButton, @NonNull View saveButton, @NonNull TextView endDateText, @NonNull Toolbar toolbar, @NonNull Switch guestsSwitch, @NonNull Switch canJoinSwitch, @NonNull Switch canInviteSwitch, @NonNull TextView eventTypeText, @NonNull TextView locationText, @NonNull TextView startDateText, @NonNull View optionsLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.addPhotoView = addPhotoView;
    this.startDateButton = startDateButton;
    this.endDateButton = endDateButton;
    this.eventTypeButton = eventTypeButton;
    this.locationButton = locationButton;
    this.saveButton = saveButton;
    this.endDateText = endDateText;
    this.toolbar = toolbar;
    this.guestsSwitch = guestsSwitch;
    this.canJoinSwitch = canJoinSwitch;
    this.canInviteSwitch = canInviteSwitch;
    this.eventTypeText = eventTypeText;
    this.locationText = locationText;
    this.startDateText = startDateText;
    this.optionsLayout = optionsLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot; both names reach one root.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityAddEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only so the root's layout params can be built, with attach set to
   * false. Attaching then happens once through addView. attachToParent set to true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityAddEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEventBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break it names the view that was missing.
    // For example, if title_text is found but description_text is not, id is R.id.description_text
    // at the throw.
    int id;
    missingId: {
      id = R.id.title_text;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. A view of another class under this id fails the cast with
      // ClassCastException instead of taking the missing-id path.
      EditText titleText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      MultiAutoCompleteTextView descriptionText = (MultiAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.add_photo_view;
      View addPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoView == null) {
        break missingId;
      }

      id = R.id.start_date_button;
      View startDateButton = ViewBindings.findChildViewById(rootView, id);
      if (startDateButton == null) {
        break missingId;
      }

      id = R.id.end_date_button;
      View endDateButton = ViewBindings.findChildViewById(rootView, id);
      if (endDateButton == null) {
        break missingId;
      }

      id = R.id.event_type_button;
      View eventTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeButton == null) {
        break missingId;
      }

      id = R.id.location_button;
      View locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.end_date_text;
      TextView endDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // No explicit cast here: the generic return type is inferred as Toolbar, so a mismatch still
      // throws ClassCastException at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.guests_switch;
      Switch guestsSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (guestsSwitch == null) {
        break missingId;
      }

      id = R.id.can_join_switch;
      Switch canJoinSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (canJoinSwitch == null) {
        break missingId;
      }

      id = R.id.can_invite_switch;
      Switch canInviteSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (canInviteSwitch == null) {
        break missingId;
      }

      id = R.id.event_type_text;
      TextView eventTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventTypeText == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.start_date_text;
      TextView startDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.options_layout;
      View optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. Because they run in field order, the
      // first missing id is the one reported, even if later ones are missing too.
      return new ActivityAddEventBinding((LinearLayout) rootView, titleText, descriptionText, addPhotoView, startDateButton, endDateButton, eventTypeButton, locationButton, saveButton, endDateText, toolbar, guestsSwitch, canJoinSwitch, canInviteSwitch, eventTypeText, locationText, startDateText, optionsLayout);
    }
    // getResourceName returns the "package:id/entry" form. A layout without save_button would give
    // "Missing required view with ID: " followed by its package and ":id/save_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
