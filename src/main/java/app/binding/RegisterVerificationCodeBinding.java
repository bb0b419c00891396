/*
 * Gives typed access to the register_verification_code layout, whose ConstraintLayout root holds
 * seven required views: a next button text view, a linear layout, a Material text input and its
 * layout, a label, a logo image and a toolbar. Both inflate overloads create the tree detached and
 * pass it to bind. bind resolves the seven children by id in order and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class RegisterVerificationCodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view with id btn_next only has to be a TextView or a subclass.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinearLayout contentLayoutEmail;

  /**
   * The editable field that the caller reads for input; found under the id et_verify.
   */
  @NonNull
  public final TextInputEditText etVerify;

  @NonNull
  public final TextViewCF labelRegister;

  /**
   * Found under the id layout_identifier; it must be a TextInputLayout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextInputLayout layoutIdentifier;

  @NonNull
  public final ImageView registerLogo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private RegisterVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull LinearLayout contentLayoutEmail,
      @NonNull TextInputEditText etVerify, @NonNull TextViewCF labelRegister,
      @NonNull TextInputLayout layoutIdentifier, @NonNull ImageView registerLogo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.contentLayoutEmail = contentLayoutEmail;
    this.etVerify = etVerify;
    this.labelRegister = labelRegister;
    this.layoutIdentifier = layoutIdentifier;
    this.registerLogo = registerLogo;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's XML layout_ attributes are not applied
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is this layout's root; with attachToParent
    // true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.register_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports the view that was missing; the checks run from
    // btn_next to toolbar, and only the first missing one is reported.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.contentLayoutEmail;
      LinearLayout contentLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutEmail == null) {
        break missingId;
      }

      id = R.id.et_verify;
      TextInputEditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.labelRegister;
      TextViewCF labelRegister = ViewBindings.findChildViewById(rootView, id);
      if (labelRegister == null) {
        break missingId;
      }

      id = R.id.layout_identifier;
      TextInputLayout layoutIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdentifier == null) {
        break missingId;
      }

      id = R.id.register_logo;
      ImageView registerLogo = ViewBindings.findChildViewById(rootView, id);
      if (registerLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeed; the root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new RegisterVerificationCodeBinding((ConstraintLayout) rootView, btnNext,
          contentLayoutEmail, etVerify, labelRegister, layoutIdentifier, registerLogo, toolbar);
    }
    // Converts the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
