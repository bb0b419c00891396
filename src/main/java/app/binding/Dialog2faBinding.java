/*
 * Holds the root of the dialog_2fa_view layout and its three required views (a code input, the
 * layout wrapping it, and a message) as typed fields. The one-argument inflate delegates to the
 * three-argument form with no parent, and that form calls bind. bind fails with a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lacasadelascarcasas.casebook.R;

public final class Dialog2faBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etInputCode;

  @NonNull
  public final TextInputLayout layoutInputCode;

  @NonNull
  public final TextView message;

  private Dialog2faBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etInputCode, @NonNull TextInputLayout layoutInputCode,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.etInputCode = etInputCode;
    this.layoutInputCode = layoutInputCode;
    this.message = message;
  }

  /**
   * Returns the ConstraintLayout root that bind cast from the view it was given.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static Dialog2faBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflater has no parent to derive the root's layout params
    // from and the root is attached nowhere. The caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog2faBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_2fa_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog2faBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order etInputCode, layoutInputCode, message. If the last two are both
      // absent, the exception names layoutInputCode.
      id = R.id.etInputCode;
      TextInputEditText etInputCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputCode == null) {
        break missingId;
      }

      id = R.id.layoutInputCode;
      TextInputLayout layoutInputCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputCode == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new Dialog2faBinding((ConstraintLayout) rootView, etInputCode, layoutInputCode,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
