package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Typed references to the views of layout item_meeting_room that its callers use.
 */
public final class ItemMeetingRoomBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView details;

  @NonNull
  public final TextViewCF doorState;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button leaveButton;

  @NonNull
  public final TextViewCF name;

  @NonNull
  public final TextViewCF users;

  private ItemMeetingRoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView details, @NonNull TextViewCF doorState, @NonNull ImageView icon, @NonNull Button leaveButton, @NonNull TextViewCF name, @NonNull TextViewCF users) {
    this.rootView = rootView;
    this.details = details;
    this.doorState = doorState;
    this.icon = icon;
    this.leaveButton = leaveButton;
    this.name = name;
    this.users = users;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
      id = R.id.details;
      ImageView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.door_state;
      TextViewCF doorState = ViewBindings.findChildViewById(rootView, id);
      if (doorState == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.leave_button;
      Button leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewCF name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.users;
      TextViewCF users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      return new ItemMeetingRoomBinding((LinearLayout) rootView, details, doorState, icon, leaveButton, name, users);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
