/*
 * Binds the forgot layout. inflate builds the view tree under a ConstraintLayout root and passes
 * it to bind, which resolves the required children by ID and wraps them, with the root, in a
 * holder whose fields are final. A missing child stops construction with an exception naming its
 * resource, so a returned ForgotBinding has every field non-null.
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

/**
 * Clase que enlaza las vistas del layout {@code forgot}.
 */
public final class ForgotBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinearLayout contentLayoutEmail;

  @NonNull
  public final TextInputEditText etIdentifier;

  /**
   * TextViewCF is a custom view type. bind casts the looked-up view to it, so the layout must
   * declare that class or a subclass under labelRegister.
   */
  @NonNull
  public final TextViewCF labelRegister;

  @NonNull
  public final TextInputLayout layoutIdentifier;

  @NonNull
  public final ImageView registerLogo;

  @NonNull
  public final Toolbar toolbar;

  private ForgotBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull LinearLayout contentLayoutEmail, @NonNull TextInputEditText etIdentifier,
      @NonNull TextViewCF labelRegister, @NonNull TextInputLayout layoutIdentifier,
      @NonNull ImageView registerLogo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.contentLayoutEmail = contentLayoutEmail;
    this.etIdentifier = etIdentifier;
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
  public static ForgotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root the parent's layout
    // params without adding it yet.
    View root = inflater.inflate(R.layout.forgot, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so callers
    // that attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotBinding bind(@NonNull View rootView) {
    // Busca cada vista obligatoria; si falta alguna, sale del bloque y lanza con el nombre de su ID.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null wins. If both btn_next and toolbar are
      // absent, the exception names btn_next.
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

      id = R.id.et_identifier;
      TextInputEditText etIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (etIdentifier == null) {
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

      // Reached only when every lookup above returned non-null. The cast assumes the layout's root
      // element is a ConstraintLayout.
      return new ForgotBinding((ConstraintLayout) rootView, btnNext, contentLayoutEmail,
          etIdentifier, labelRegister, layoutIdentifier, registerLogo, toolbar);
    }
    // id still holds the last ID tried, which is the missing one. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
