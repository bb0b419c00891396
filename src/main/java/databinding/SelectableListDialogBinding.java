/*
 * Inflates the selectable_list_dialog layout, or binds an existing root, and finds the image,
 * title, message, options container and cancel button by ID. Both inflate overloads route into
 * bind. bind checks the five views in order and throws at the first missing one, otherwise
 * wrapping them around the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code selectable_list_dialog}: the selectable list dialog: image, title, message and the option rows.
 */
public final class SelectableListDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final Button cancelButton;

  /**
   * Private, so only bind constructs instances, after each view has passed its null check.
   */
  private SelectableListDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView message, @NonNull LinearLayout optionsContainer, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.message = message;
    this.optionsContainer = optionsContainer;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the root get that parent's layout
    // parameters. Attaching is done below and requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.selectable_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static SelectableListDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, so after a break it holds the failing ID; for example,
    // when image, title and message exist but options_container does not, it holds
    // R.id.options_container.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.options_container;
      // The options container must be a LinearLayout in the layout, or this assignment throws
      // ClassCastException.
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new SelectableListDialogBinding((LinearLayout) rootView, image, title, message, optionsContainer, cancelButton);
    }
    // getResourceName expands id to its package:type/entry name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
