/*
 * Holds references to the comparative dialog's views: a close button, an avatar image, an initials
 * container with its text, name and email texts, a periods title, a periods container and an
 * empty-state text. inflate builds the layout and passes its root to bind; bind can also wrap a
 * root inflated elsewhere. bind resolves the nine children in a fixed order and constructs the
 * binding only when none is null. Otherwise it throws and names the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code comparative_dialog}: the comparative dialog: a coworker with the compared periods.
 */
public final class ComparativeDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout initialsContainer;

  @NonNull
  public final TextView initialsText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView periodsTitle;

  @NonNull
  public final LinearLayout periodsContainer;

  @NonNull
  public final TextView emptyText;

  /**
   * Private; only bind creates instances, after all nine lookups have succeeded.
   */
  private ComparativeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView avatarImage, @NonNull FrameLayout initialsContainer, @NonNull TextView initialsText, @NonNull TextView name, @NonNull TextView email, @NonNull TextView periodsTitle, @NonNull LinearLayout periodsContainer, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.avatarImage = avatarImage;
    this.initialsContainer = initialsContainer;
    this.initialsText = initialsText;
    this.name = name;
    this.email = email;
    this.periodsTitle = periodsTitle;
    this.periodsContainer = periodsContainer;
    this.emptyText = emptyText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComparativeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached, without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComparativeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root itself. The optional addView
    // then attaches it, and that call throws NullPointerException if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.comparative_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ComparativeDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view. Order
    // matters: the close button is checked first and empty_text last.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.initials_container;
      FrameLayout initialsContainer = ViewBindings.findChildViewById(rootView, id);
      if (initialsContainer == null) {
        break missingId;
      }

      id = R.id.initials_text;
      TextView initialsText = ViewBindings.findChildViewById(rootView, id);
      if (initialsText == null) {
        break missingId;
      }

      // findChildViewById searches only among rootView's descendants, so a view with the same
      // generic id elsewhere in the window is not picked up.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.periods_title;
      TextView periodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (periodsTitle == null) {
        break missingId;
      }

      id = R.id.periods_container;
      LinearLayout periodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodsContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ComparativeDialogBinding((LinearLayout) rootView, closeButton, avatarImage, initialsContainer, initialsText, name, email, periodsTitle, periodsContainer, emptyText);
    }
    // Example: if name is missing, the checks for close_button through initials_text pass, the
    // fifth one breaks, and the message contains the name id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
