/*
 * Gives typed access to the views of meeting_room_invitation_content. bind looks up six views in a
 * fixed order, icon first and cancel_button last, and returns a binding only when all six are
 * found; at the first missing one it stops and throws. inflate creates the tree and hands its root
 * to bind, and MeetingRoomInvitationBinding also calls bind directly on the included content view.
 */
package binding;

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
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Typed references to the views of layout meeting_room_invitation_content that its callers use.
 */
public final class MeetingRoomInvitationContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final TextViewCF message;

  @NonNull
  public final ButtonView acceptButton;

  @NonNull
  public final TextViewCF rejectButton;

  @NonNull
  public final TextViewCF cancelButton;

  private MeetingRoomInvitationContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextViewCF title, @NonNull TextViewCF message, @NonNull ButtonView acceptButton, @NonNull TextViewCF rejectButton, @NonNull TextViewCF cancelButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.message = message;
    this.acceptButton = acceptButton;
    this.rejectButton = rejectButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingRoomInvitationContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingRoomInvitationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView below does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_room_invitation_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingRoomInvitationContentBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, on a break, it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextViewCF message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.accept_button;
      ButtonView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      TextViewCF rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextViewCF cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new MeetingRoomInvitationContentBinding((LinearLayout) rootView, icon, title, message, acceptButton, rejectButton, cancelButton);
    }
    // getResourceName gives a package:type/entry name. If icon, title and message are found but
    // accept_button is not, the message ends in id/accept_button, and the later two views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
