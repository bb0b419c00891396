/*
 * Binds the register_user layout: a ConstraintLayout root with a register button text, an email
 * container, four text-input fields for name, surname, password and confirmation with their four
 * wrapping text-input layouts, two labels, a logo and a toolbar. The one-argument inflate forwards
 * to the three-argument one, which inflates the layout, optionally adds it to parent and calls
 * bind. bind checks the fourteen child views one after another and builds the binding only after
 * all are found, so a layout that drops or renames any of these ids makes every bind fail with the
 * name of the first absent id.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

import androidx.viewbinding.ViewBindings;

public final class RegisterUserViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so bind accepts any view with id btn_register that is a TextView, a Button
   * included since Button extends TextView.
   */
  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final LinearLayout contentLayoutEmail;

  /**
   * Each edit text has a matching TextInputLayout field below; both are looked up separately,
   * neither derived from the other.
   */
  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etSurname;

  @NonNull
  public final TextViewCF labelMinPassword;

  @NonNull
  public final TextViewCF labelRegister;

  @NonNull
  public final TextInputLayout layoutConfirmPassword;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextInputLayout layoutSurname;

  @NonNull
  public final ImageView registerLogo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the order in which bind finds the views, which is also the fields'
   * declaration order; all are stored without further checks.
   */
  private RegisterUserViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRegister,
      @NonNull LinearLayout contentLayoutEmail, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etSurname, @NonNull TextViewCF labelMinPassword,
      @NonNull TextViewCF labelRegister, @NonNull TextInputLayout layoutConfirmPassword,
      @NonNull TextInputLayout layoutName, @NonNull TextInputLayout layoutPassword,
      @NonNull TextInputLayout layoutSurname, @NonNull ImageView registerLogo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.contentLayoutEmail = contentLayoutEmail;
    this.etConfirmPassword = etConfirmPassword;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etSurname = etSurname;
    this.labelMinPassword = labelMinPassword;
    this.labelRegister = labelRegister;
    this.layoutConfirmPassword = layoutConfirmPassword;
    this.layoutName = layoutName;
    this.layoutPassword = layoutPassword;
    this.layoutSurname = layoutSurname;
    this.registerLogo = registerLogo;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is a detached root without parent-derived layout
   * params.
   */
  @NonNull
  public static RegisterUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means the returned view is the layout root, which is what bind
    // must receive; with attach true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.register_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterUserViewBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup keeps, on any break, the id of the view that failed; lookups
    // after it are skipped.
    missingId: {
      id = R.id.btn_register;
      TextView btnRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.contentLayoutEmail;
      LinearLayout contentLayoutEmail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutEmail == null) {
        break missingId;
      }

      // The confirmation field is looked up before et_name, so a layout missing both reports
      // et_confirm_password.
      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_surname;
      TextInputEditText etSurname = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.label_min_password;
      TextViewCF labelMinPassword = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (labelMinPassword == null) {
        break missingId;
      }

      id = R.id.labelRegister;
      TextViewCF labelRegister = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (labelRegister == null) {
        break missingId;
      }

      // The input layouts are checked after all four edit texts and both labels, so a missing edit
      // text is reported ahead of a missing layout.
      id = R.id.layout_confirm_password;
      TextInputLayout layoutConfirmPassword =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout layoutName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_surname;
      TextInputLayout layoutSurname = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSurname == null) {
        break missingId;
      }

      id = R.id.register_logo;
      ImageView registerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registerLogo == null) {
        break missingId;
      }

      // The toolbar is the last lookup and is reached only when all thirteen earlier views were
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RegisterUserViewBinding((ConstraintLayout) rootView, btnRegister,
          contentLayoutEmail, etConfirmPassword, etName, etPassword, etSurname, labelMinPassword,
          labelRegister, layoutConfirmPassword, layoutName, layoutPassword, layoutSurname,
          registerLogo, toolbar);
    }
    // Runs only via a break; getResourceName expands id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
