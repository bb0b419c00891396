/*
 * Gives typed, null-checked access to the change-password screen: its toolbar, the current, new
 * and confirmation password fields, the password-level text and the change button. Both inflate
 * overloads inflate the layout and pass the root to bind, which is also the entry point for a root
 * inflated elsewhere. bind checks the six children in declaration order and returns an instance
 * only when all of them exist, so every public field is non-null for the binding's lifetime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binds the views of the layout {@code settings_change_password}: the settings screen that changes
 * the signed-in user's password.
 */
public final class ChangePasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText currentPasswordInput;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final TextView passwordLevelText;

  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final ButtonView changeButton;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private ChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextInputEditText currentPasswordInput, @NonNull TextInputEditText newPasswordInput,
      @NonNull TextView passwordLevelText, @NonNull TextInputEditText confirmPasswordInput,
      @NonNull ButtonView changeButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.currentPasswordInput = currentPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.passwordLevelText = passwordLevelText;
    this.confirmPasswordInput = confirmPasswordInput;
    this.changeButton = changeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false here. Attaching happens only through the explicit addView below
    // when attachToParent is true, and that needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.settings_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the error path after the block knows which view
    // failed. A break skips the return. The lookups run from toolbar first to change_button last.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.current_password_input;
      TextInputEditText currentPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordInput == null) {
        break missingId;
      }

      id = R.id.new_password_input;
      TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.password_level_text;
      TextView passwordLevelText = ViewBindings.findChildViewById(rootView, id);
      if (passwordLevelText == null) {
        break missingId;
      }

      id = R.id.confirm_password_input;
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.change_button;
      ButtonView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, that is, if bind is given a
      // root that does not come from this layout.
      return new ChangePasswordBinding((LinearLayout) rootView, toolbar, currentPasswordInput,
          newPasswordInput, passwordLevelText, confirmPasswordInput, changeButton);
    }
    // Turns the failing id into its full resource name. For example, a missing confirmation field
    // produces a message ending in id/confirm_password_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
