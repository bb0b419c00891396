/*
 * Binds activity_biometric's message text and its unlock and cancel buttons: inflate builds the
 * layout detached, adds it to the parent only on request, and bind resolves the three ids in that
 * order, returning a binding only when all of them exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code activity_biometric}: the biometric lock screen.
 */
public final class ActivityBiometricBinding {
  /**
   * bind casts the supplied root to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button unlockButton;

  @NonNull
  public final Button cancelButton;

  private ActivityBiometricBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull Button unlockButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.unlockButton = unlockButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is handed back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_biometric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ActivityBiometricBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_text;
      // No cast is written: the generic lookup infers TextView, and a view of another type under
      // this id fails with ClassCastException on assignment.
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      Button unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every field of the binding is non-null.
      return new ActivityBiometricBinding((LinearLayout) rootView, messageText, unlockButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
