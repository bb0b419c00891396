/*
 * Binds the item_meeting_room row: door_state, users, leave_button and name as TextViews, plus
 * icon and details held only as plain Views. inflate builds the tree and defers to bind, which
 * resolves the six children in a fixed order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for item_meeting_room.
 */
public final class ItemMeetingRoomBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doorState;

  @NonNull
  public final TextView users;

  /**
   * leaveButton is typed as a TextView, so the layout may use any TextView subclass, a Button
   * included, for it.
   */
  @NonNull
  public final TextView leaveButton;

  /**
   * icon and details are kept as View, so bind casts nothing for them and the layout may use any
   * view class there; callers needing a narrower type cast it themselves.
   */
  @NonNull
  public final View icon;

  @NonNull
  public final View details;

  @NonNull
  public final TextView name;

  private ItemMeetingRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView doorState, @NonNull TextView users, @NonNull TextView leaveButton, @NonNull View icon, @NonNull View details, @NonNull TextView name) {
    this.rootView = rootView;
    this.doorState = doorState;
    this.users = users;
    this.leaveButton = leaveButton;
    this.icon = icon;
    this.details = details;
    this.name = name;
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
  public static ItemMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without being attached; a true attachToParent then adds
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.door_state;
      TextView doorState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doorState == null) {
        break missingId;
      }

      id = R.id.users;
      TextView users = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      id = R.id.leave_button;
      TextView leaveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.details;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all six lookups succeed, so a root of another type
      // fails with ClassCastException instead of the missing-view message.
      return new ItemMeetingRoomBinding((LinearLayout) rootView, doorState, users, leaveButton, icon, details, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
