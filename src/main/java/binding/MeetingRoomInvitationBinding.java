/*
 * Gives typed access to the meeting_room_invitation view tree: inflate builds the tree and passes
 * its root to bind, which finds the container and the included content view and wraps the latter
 * in its own MeetingRoomInvitationContentBinding. A binding is returned only with every reference
 * non-null; otherwise bind throws.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout meeting_room_invitation (the invitation screen) that its callers use;
 * its content is the included meeting_room_invitation_content layout.
 */
public final class MeetingRoomInvitationBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MeetingRoomInvitationContentBinding content;

  private MeetingRoomInvitationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull MeetingRoomInvitationContentBinding content) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingRoomInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingRoomInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done separately so that bind
    // always receives the inflated root rather than the parent. Passing attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.meeting_room_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingRoomInvitationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Because the include is bound separately, a missing view inside it is reported by the
      // nested bind under that inner ID.
      MeetingRoomInvitationContentBinding binding_content = MeetingRoomInvitationContentBinding.bind(content);

      return new MeetingRoomInvitationBinding((FrameLayout) rootView, container, binding_content);
    }
    // Reached only through a break, so id still holds the lookup that failed: with container
    // present but content absent, id is R.id.content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
