/*
 * Binds the login layout, whose root is a NestedScrollView, into one object holding every required
 * child view. inflate creates the tree, optionally adds it to a parent, and passes the root to
 * bind. bind resolves each child by ID in alphabetical field order and stops at the first absent
 * one; otherwise it hands all references to the private constructor. The object keeps references
 * to the views in the inflated tree, so changes made through its fields act on the live layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Clase que enlaza las vistas del layout {@code login}.
 */
public final class LoginBinding {
  /**
   * Typed as NestedScrollView because bind casts the root to that class; a layout whose root
   * element is another class fails at that cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextViewCF clientCode;

  /**
   * etIdentifier and etPassword share the type TextInputEditText but are found under different
   * IDs. Swapping the IDs in bind would silently swap the fields, because the cast would still
   * succeed.
   */
  @NonNull
  public final TextInputEditText etIdentifier;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextViewCF forgotPassword;

  @NonNull
  public final TextViewCF help;

  @NonNull
  public final TextViewCF hostsPanel;

  @NonNull
  public final ImageView icHelp;

  /**
   * The Spinner is looked up like any other view. bind sets no adapter or selection on it.
   */
  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final LinearLayout layoutExperimental;

  @NonNull
  public final LinearLayout layoutField;

  @NonNull
  public final LinearLayoutCompat layoutHelp;

  @NonNull
  public final TextInputLayout layoutIdentifier;

  @NonNull
  public final RelativeLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutLogoLangs;

  /**
   * layoutIdentifier and layoutPassword are held separately from the edit texts. bind looks each
   * one up by its own ID and does not check how they nest.
   */
  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final LinearLayoutCompat layoutRegister;

  @NonNull
  public final LinearLayout layoutRootedDevice;

  /**
   * The ProgressBar keeps whatever visibility and state the layout declares; nothing in this class
   * changes them.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextViewCF noAccount;

  @NonNull
  public final TextViewCF register;

  @NonNull
  public final TextView rootedDeviceDescription;

  @NonNull
  public final ImageView rootedDeviceIcon;

  @NonNull
  public final TextViewCF subtitle;

  @NonNull
  public final TextView termsUse;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final TextViewCF version;

  /**
   * Parameters arrive in the same order as the fields and as bind's lookups. Many share a type, so
   * a misordered argument in bind would compile and assign the wrong view.
   */
  private LoginBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnNext,
      @NonNull TextViewCF clientCode, @NonNull TextInputEditText etIdentifier,
      @NonNull TextInputEditText etPassword, @NonNull TextViewCF forgotPassword,
      @NonNull TextViewCF help, @NonNull TextViewCF hostsPanel, @NonNull ImageView icHelp,
      @NonNull Spinner languageSpinner, @NonNull LinearLayout layoutExperimental,
      @NonNull LinearLayout layoutField, @NonNull LinearLayoutCompat layoutHelp,
      @NonNull TextInputLayout layoutIdentifier, @NonNull RelativeLayout layoutLanguage,
      @NonNull LinearLayout layoutLogoLangs, @NonNull TextInputLayout layoutPassword,
      @NonNull LinearLayoutCompat layoutRegister, @NonNull LinearLayout layoutRootedDevice,
      @NonNull ProgressBar loading, @NonNull ImageView loginLogo, @NonNull TextViewCF noAccount,
      @NonNull TextViewCF register, @NonNull TextView rootedDeviceDescription,
      @NonNull ImageView rootedDeviceIcon, @NonNull TextViewCF subtitle, @NonNull TextView termsUse,
      @NonNull TextViewCF title, @NonNull TextViewCF version) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clientCode = clientCode;
    this.etIdentifier = etIdentifier;
    this.etPassword = etPassword;
    this.forgotPassword = forgotPassword;
    this.help = help;
    this.hostsPanel = hostsPanel;
    this.icHelp = icHelp;
    this.languageSpinner = languageSpinner;
    this.layoutExperimental = layoutExperimental;
    this.layoutField = layoutField;
    this.layoutHelp = layoutHelp;
    this.layoutIdentifier = layoutIdentifier;
    this.layoutLanguage = layoutLanguage;
    this.layoutLogoLangs = layoutLogoLangs;
    this.layoutPassword = layoutPassword;
    this.layoutRegister = layoutRegister;
    this.layoutRootedDevice = layoutRootedDevice;
    this.loading = loading;
    this.loginLogo = loginLogo;
    this.noAccount = noAccount;
    this.register = register;
    this.rootedDeviceDescription = rootedDeviceDescription;
    this.rootedDeviceIcon = rootedDeviceIcon;
    this.subtitle = subtitle;
    this.termsUse = termsUse;
    this.title = title;
    this.version = version;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach, so the root has no container layout params until
   * something adds it.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. A parent given with attachToParent false only supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps root pointing at the inflated view; inflating with attach
      // true would return parent, and bind would then cast the container. A null parent with
      // attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Busca cada vista obligatoria; si falta alguna, sale del bloque y lanza con el nombre de su ID.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it names the view that was not
      // found.
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.client_code;
      TextViewCF clientCode = ViewBindings.findChildViewById(rootView, id);
      if (clientCode == null) {
        break missingId;
      }

      id = R.id.et_identifier;
      TextInputEditText etIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (etIdentifier == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextViewCF forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.help;
      TextViewCF help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.hosts_panel;
      TextViewCF hostsPanel = ViewBindings.findChildViewById(rootView, id);
      if (hostsPanel == null) {
        break missingId;
      }

      id = R.id.ic_help;
      ImageView icHelp = ViewBindings.findChildViewById(rootView, id);
      if (icHelp == null) {
        break missingId;
      }

      // Like every lookup here, the result is cast to the declared type on assignment. A view of
      // the wrong class under language_spinner throws ClassCastException instead of breaking to
      // missingId.
      id = R.id.language_spinner;
      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.layout_experimental;
      LinearLayout layoutExperimental = ViewBindings.findChildViewById(rootView, id);
      if (layoutExperimental == null) {
        break missingId;
      }

      id = R.id.layout_field;
      LinearLayout layoutField = ViewBindings.findChildViewById(rootView, id);
      if (layoutField == null) {
        break missingId;
      }

      id = R.id.layout_help;
      // LinearLayoutCompat is not a LinearLayout subclass, so the layout must declare layout_help
      // with LinearLayoutCompat or a subclass of it.
      LinearLayoutCompat layoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelp == null) {
        break missingId;
      }

      id = R.id.layout_identifier;
      TextInputLayout layoutIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdentifier == null) {
        break missingId;
      }

      id = R.id.layout_language;
      RelativeLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_logo_langs;
      LinearLayout layoutLogoLangs = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoLangs == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_register;
      LinearLayoutCompat layoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegister == null) {
        break missingId;
      }

      // Required like every other lookup: bind has no optional views, so every ID checked here
      // must be present in the layout.
      id = R.id.layout_rooted_device;
      LinearLayout layoutRootedDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutRootedDevice == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.no_account;
      TextViewCF noAccount = ViewBindings.findChildViewById(rootView, id);
      if (noAccount == null) {
        break missingId;
      }

      id = R.id.register;
      TextViewCF register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.rooted_device_description;
      TextView rootedDeviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (rootedDeviceDescription == null) {
        break missingId;
      }

      id = R.id.rooted_device_icon;
      ImageView rootedDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (rootedDeviceIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewCF subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.terms_use;
      TextView termsUse = ViewBindings.findChildViewById(rootView, id);
      if (termsUse == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // version is the last lookup, so it is the ID reported only when all earlier views are
      // present.
      id = R.id.version;
      TextViewCF version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all lookups returned non-null, which is what makes the @NonNull field
      // annotations hold.
      return new LoginBinding((NestedScrollView) rootView, btnNext, clientCode, etIdentifier,
          etPassword, forgotPassword, help, hostsPanel, icHelp, languageSpinner, layoutExperimental,
          layoutField, layoutHelp, layoutIdentifier, layoutLanguage, layoutLogoLangs,
          layoutPassword, layoutRegister, layoutRootedDevice, loading, loginLogo, noAccount,
          register, rootedDeviceDescription, rootedDeviceIcon, subtitle, termsUse, title, version);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing version view
    // is reported by its resource name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown at bind time, before any field is read, so a layout out of step with
    // this class fails on first inflation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
