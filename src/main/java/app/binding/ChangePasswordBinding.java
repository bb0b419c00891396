/*
 * Binds the change-password screen: a ConstraintLayout root holding a toolbar, a logo, a label,
 * two text input layouts with their edit fields for the password and its confirmation, a password
 * level text and a change button. inflate produces the change_password layout and passes it to
 * bind, which must find all ten ids before it constructs the binding. The first id not found
 * aborts with a NullPointerException naming it. Every field is final and assigned only by the
 * private constructor, so a binding instance always carries the full set of views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class ChangePasswordBinding {
  private final ConstraintLayout rootView;

  public final TextView btnChange;

  public final LinearLayout contentLayoutRegistro;

  /**
   * Each TextInputEditText is paired with a TextInputLayout field below: etPassword with
   * layoutPassword, and etConfirmPassword with layoutConfirmPassword. Both halves are resolved
   * separately, so the layout must declare ids for each edit field and for its wrapper.
   */
  public final TextInputEditText etConfirmPassword;

  public final TextInputEditText etPassword;

  public final TextViewCF labelRegister;

  public final TextInputLayout layoutConfirmPassword;

  public final TextInputLayout layoutPassword;

  public final ImageView logo;

  public final TextView passwordLevel;

  public final Toolbar toolbar;

  private ChangePasswordBinding(ConstraintLayout rootView, TextView btnChange,
      LinearLayout contentLayoutRegistro, TextInputEditText etConfirmPassword,
      TextInputEditText etPassword, TextViewCF labelRegister,
      TextInputLayout layoutConfirmPassword, TextInputLayout layoutPassword,
      ImageView logo, TextView passwordLevel, Toolbar toolbar) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.contentLayoutRegistro = contentLayoutRegistro;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.labelRegister = labelRegister;
    this.layoutConfirmPassword = layoutConfirmPassword;
    this.layoutPassword = layoutPassword;
    this.logo = logo;
    this.passwordLevel = passwordLevel;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChangePasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChangePasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is left to the explicit
    // addView, so bind gets the inflated ConstraintLayout itself.
    View root = inflater.inflate(R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChangePasswordBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    // Lookup order is btn_change, contentLayoutRegistro, the two edit fields, labelRegister, the
    // two input layouts, logo, passwordLevel and toolbar; when several views are absent, the
    // earliest in this order is the one reported.
    missingId: {
      id = R.id.btn_change;
      TextView btnChange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.contentLayoutRegistro;
      LinearLayout contentLayoutRegistro = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutRegistro == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.labelRegister;
      // TextViewCF is cast directly, so the view with this id must be that class or a subclass;
      // otherwise a ClassCastException is thrown instead of the missing-view error.
      TextViewCF labelRegister = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (labelRegister == null) {
        break missingId;
      }

      id = R.id.layout_confirm_password;
      TextInputLayout layoutConfirmPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.passwordLevel;
      TextView passwordLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordLevel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The ten views are passed in the order of the constructor's parameters. Swapping two of the
      // same type, such as the two TextInputLayouts, would still compile but bind the wrong views.
      return new ChangePasswordBinding((ConstraintLayout) rootView, btnChange,
          contentLayoutRegistro, etConfirmPassword, etPassword, labelRegister,
          layoutConfirmPassword, layoutPassword, logo, passwordLevel, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
