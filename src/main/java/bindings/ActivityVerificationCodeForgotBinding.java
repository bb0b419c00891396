/*
 * Binds activity_verification_code_forgot, exposing its toolbar, logo, description text, code
 * input and verify button as typed fields. inflate inflates the layout and passes the root to
 * bind, which resolves the five children in order. bind stops at the first missing one and throws
 * a NullPointerException with that ID's resource name; otherwise it constructs the binding, so
 * every field of a returned instance is non-null. The binding holds references only and adds no
 * behavior to the views.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code activity_verification_code_forgot}: the forgot-password verification-code screen.
 */
public final class ActivityVerificationCodeForgotBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView descriptionText;

  /**
   * A Material TextInputEditText. The generic lookup assigns the found view to this type, so
   * code_input must be declared as that class or a subclass.
   */
  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final Button verifyButton;

  private ActivityVerificationCodeForgotBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView logoImage, @NonNull TextView descriptionText, @NonNull TextInputEditText codeInput, @NonNull Button verifyButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.logoImage = logoImage;
    this.descriptionText = descriptionText;
    this.codeInput = codeInput;
    this.verifyButton = verifyButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationCodeForgotBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationCodeForgotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verification_code_forgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ActivityVerificationCodeForgotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run toolbar, logo_image, description_text, code_input, then verify_button. The id
      // variable tracks the current one so the error path can name it.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.code_input;
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.verify_button;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      return new ActivityVerificationCodeForgotBinding((LinearLayout) rootView, toolbar, logoImage, descriptionText, codeInput, verifyButton);
    }
    // Reached only by a break. getResourceName converts the recorded numeric ID into its name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
