/*
 * Gives typed access to the dialog_request_pin layout under a ConstraintLayout root: a description
 * text, an error text, two PasswordView fields named pin and repeatPin, and a ScrollView. Each
 * inflate overload inflates the layout and calls bind. bind resolves every child by id and returns
 * a binding only when all five are found; otherwise it throws with the name of the first missing
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.login.PasswordView;

public final class DialogRequestPinBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  /**
   * pin and repeatPin share a type but come from separate ids, so each is bound to its own view.
   */
  @NonNull
  public final PasswordView pin;

  @NonNull
  public final PasswordView repeatPin;

  @NonNull
  public final ScrollView scroll;

  private DialogRequestPinBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull TextView error, @NonNull PasswordView pin, @NonNull PasswordView repeatPin,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.description = description;
    this.error = error;
    this.pin = pin;
    this.repeatPin = repeatPin;
    this.scroll = scroll;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are built for the root from its layout_ attributes, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestPinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order sets which id is reported. With description present and error absent, the
      // message names error.
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) ViewBindings.findChildViewById(rootView, R.id.error);
      if (error == null) {
        break missingId;
      }

      id = R.id.pin;
      PasswordView pin = (PasswordView) ViewBindings.findChildViewById(rootView, R.id.pin);
      if (pin == null) {
        break missingId;
      }

      id = R.id.repeat_pin;
      PasswordView repeatPin = (PasswordView) ViewBindings.findChildViewById(rootView, R.id.repeat_pin);
      if (repeatPin == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A wrong root type therefore shows up as
      // ClassCastException only when every child was found.
      return new DialogRequestPinBinding((ConstraintLayout) rootView, description, error, pin,
          repeatPin, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
