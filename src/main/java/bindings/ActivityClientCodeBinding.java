/*
 * Binds activity_client_code, giving typed access to its toolbar, code input, check button and
 * recover control. inflate builds the tree and delegates to bind, which resolves the four children
 * in order and only then constructs the instance. The caller therefore gets either a binding with
 * every field set or a NullPointerException naming the first absent ID.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code activity_client_code}: the client-code screen.
 */
public final class ActivityClientCodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final Button checkButton;

  /**
   * Typed as TextView, unlike checkButton, so the layout may declare any TextView or subclass for
   * recover_button.
   */
  @NonNull
  public final TextView recoverButton;

  private ActivityClientCodeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputEditText codeInput, @NonNull Button checkButton, @NonNull TextView recoverButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.codeInput = codeInput;
    this.checkButton = checkButton;
    this.recoverButton = recoverButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so that parent only shapes layout parameters. Attaching is
    // done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_client_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ActivityClientCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // No cast is written because findChildViewById is generic and infers the view type from the
      // variable. A mismatching layout element still fails with ClassCastException at this
      // assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.code_input;
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.check_button;
      Button checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.recover_button;
      TextView recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      return new ActivityClientCodeBinding((LinearLayout) rootView, toolbar, codeInput, checkButton, recoverButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
