/*
 * Binds activity_create_user, whose LinearLayout root holds a toolbar, a form container
 * LinearLayout and two ButtonViews. inflate inflates the layout and delegates to bind. bind looks
 * up the four views in order and either returns a binding or throws NullPointerException for the
 * first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binds the views of the layout {@code activity_create_user}: the new-user form screen.
 */
public final class EventsView {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ButtonView saveButton;

  @NonNull
  public final ButtonView deleteButton;

  private EventsView(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout formContainer,
      @NonNull ButtonView saveButton, @NonNull ButtonView deleteButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.formContainer = formContainer;
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsView inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent.
    // Attaching is done by addView only when requested, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static EventsView bind(@NonNull View rootView) {
    int id;
    // This String shares its name with the label on the next line. Java keeps labels and variables
    // in separate namespaces, so both can exist, and the variable is assigned only after the
    // block.
    String missingId;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }
      id = R.id.save_button;
      ButtonView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.delete_button;
      ButtonView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EventsView((LinearLayout) rootView, toolbar, formContainer, saveButton, deleteButton);
    }
    // For example, with toolbar and form_container present and save_button missing, id is
    // R.id.save_button, delete_button is never looked up and the message names save_button.
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
