/*
 * Collects the change-PIN screen's views into final fields of one object: the toolbar, current PIN
 * field, PIN label, new and confirm PIN fields, forgot-PIN text and change button. Inflation goes
 * through either inflate overload and ends in bind; a root that already exists can go to bind
 * directly. bind resolves the seven children one by one and either constructs the binding with all
 * of them or throws for the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code change_pin}: the change-PIN screen.
 */
public final class ChangePinBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText currentPinInput;

  @NonNull
  public final TextView pinLabel;

  @NonNull
  public final TextInputEditText pinInput;

  @NonNull
  public final TextInputEditText confirmPinInput;

  @NonNull
  public final TextView forgotPinText;

  @NonNull
  public final ButtonView changeButton;

  /**
   * Private, so the only way to construct this is through bind, which guarantees that each
   * argument is non-null.
   */
  private ChangePinBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputEditText currentPinInput, @NonNull TextView pinLabel, @NonNull TextInputEditText pinInput, @NonNull TextInputEditText confirmPinInput, @NonNull TextView forgotPinText, @NonNull ButtonView changeButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.currentPinInput = currentPinInput;
    this.pinLabel = pinLabel;
    this.pinInput = pinInput;
    this.confirmPinInput = confirmPinInput;
    this.forgotPinText = forgotPinText;
    this.changeButton = changeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. With a null parent, the inflater does not turn the
    // XML root's layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root rather than parent, which
    // bind needs. parent only supplies layout params unless attachToParent triggers the addView.
    View root = inflater.inflate(R.layout.change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ChangePinBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id still naming that view, which skips
    // the constructor. Reaching the return means all seven views were found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.current_pin_input;
      TextInputEditText currentPinInput = ViewBindings.findChildViewById(rootView, id);
      if (currentPinInput == null) {
        break missingId;
      }

      id = R.id.pin_label;
      TextView pinLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinLabel == null) {
        break missingId;
      }

      id = R.id.pin_input;
      TextInputEditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.confirm_pin_input;
      TextInputEditText confirmPinInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinInput == null) {
        break missingId;
      }

      id = R.id.forgot_pin_text;
      TextView forgotPinText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPinText == null) {
        break missingId;
      }

      id = R.id.change_button;
      ButtonView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ChangePinBinding((LinearLayout) rootView, toolbar, currentPinInput, pinLabel, pinInput, confirmPinInput, forgotPinText, changeButton);
    }
    // Example: if every view up to confirm_pin_input exists but forgot_pin_text does not, the
    // sixth check breaks and the message names the forgot_pin_text id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
