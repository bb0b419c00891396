/*
 * Gives typed access to the planned_register view tree. inflate creates it and bind looks up the
 * form container, placeholder, save button and toolbar in that order, returning a binding only
 * when all four are found. Lookups stop at the first missing view, whose ID is then reported in a
 * NullPointerException.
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
 * Binding for planned_register.
 */
public final class PlannedRegisterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * Kept as a plain View, so any view type with this ID is accepted.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final ButtonView saveButton;

  /**
   * This is the androidx appcompat Toolbar, so the layout must use that class or a subclass;
   * otherwise the cast in bind fails.
   */
  @NonNull
  public final Toolbar toolbar;

  private PlannedRegisterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formContainer, @NonNull View placeholder, @NonNull ButtonView saveButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.placeholder = placeholder;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlannedRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlannedRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.planned_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlannedRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.form_container;
      LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonView saveButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PlannedRegisterBinding((LinearLayout) rootView, formContainer, placeholder, saveButton, toolbar);
    }
    // If form_container and placeholder are found but save_button is not, id is R.id.save_button
    // here and toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
