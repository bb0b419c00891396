/*
 * Binds the seven children of the incidence_dialog layout: a close button, name, status container
 * with icon and text, comment and AttachmentView. inflate builds the tree and hands its root to
 * bind. bind finds each child in order and builds the binding only if all are present. Otherwise
 * it throws with the ID of the first one it could not find.
 */
package databinding;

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
import com.valtevel.brasarex.customviews.attachment_view.AttachmentView;

/**
 * Binds the views of the layout {@code incidence_dialog}: the working-hours incidence dialog: its name, status, comment and attachments.
 */
public final class IncidenceDialogBinding {
  /**
   * The top view, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView comment;

  @NonNull
  public final AttachmentView attachmentView;

  /**
   * Called only by bind after all seven lookups succeeded, so none of the fields is null.
   */
  private IncidenceDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView name, @NonNull LinearLayout statusContainer, @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull TextView comment, @NonNull AttachmentView attachmentView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.name = name;
    this.statusContainer = statusContainer;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.comment = comment;
    this.attachmentView = attachmentView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncidenceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncidenceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself; addView does it afterwards, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.incidence_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static IncidenceDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: if status_icon and comment are both missing, the close
    // button, name and status container pass, and the message names status_icon. comment is never
    // searched.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The same ID appears in image_option_cell, but the lookup is confined to this root's
      // descendants.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.attachment_view;
      // The type is inferred from the variable, so a view with this ID that is not an
      // AttachmentView throws ClassCastException instead of breaking out.
      AttachmentView attachmentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is seen only when every child exists.
      return new IncidenceDialogBinding((LinearLayout) rootView, closeButton, name, statusContainer, statusIcon, statusText, comment, attachmentView);
    }
    // Gets the resource name of the missing ID for the message; an ID with no resource throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
