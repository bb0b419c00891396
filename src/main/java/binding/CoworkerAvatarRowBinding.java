/*
 * Gives typed access to the status ImageView and the avatar LinearLayout inside
 * coworker_avatar_row, whose root is a LinearLayout. Both inflate overloads inflate the layout and
 * pass its root to bind. bind resolves the two views in order and either returns a new binding or
 * throws NullPointerException naming the first one not found.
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

/**
 * Typed references to the views of layout coworker_avatar_row that its callers use.
 */
public final class CoworkerAvatarRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout avatarContainer;

  private CoworkerAvatarRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusIcon, @NonNull LinearLayout avatarContainer) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.avatarContainer = avatarContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoworkerAvatarRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoworkerAvatarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the row root itself. Adding it to parent
    // happens only in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.coworker_avatar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoworkerAvatarRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.status_icon;
      // No cast is written: findChildViewById is generic, so the result type is inferred from the
      // variable. A view of another class at this id fails with ClassCastException on this
      // assignment.
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      return new CoworkerAvatarRowBinding((LinearLayout) rootView, statusIcon, avatarContainer);
    }
    // Reached only after a break. id is then status_icon if that lookup failed, otherwise
    // avatar_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
