/*
 * Binds the invite_user layout, which pairs a form container and an AppCompat Toolbar with a
 * ButtonView send button under a LinearLayout root. The tree is inflated first. bind then resolves
 * the three ids in order and either returns the holder or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for invite_user.
 */
public final class InviteUserBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * Must be androidx.appcompat.widget.Toolbar; a framework android.widget.Toolbar under the same
   * id would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final com.valtevel.brasarex.customviews.button_happy.ButtonView sendButton;

  private InviteUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formContainer, @NonNull Toolbar toolbar, @NonNull com.valtevel.brasarex.customviews.button_happy.ButtonView sendButton) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.toolbar = toolbar;
    this.sendButton = sendButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static InviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invite_user, parent, false);
    // Only valid with a non-null parent; the no-parent overload avoids this branch by always
    // passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.form_container;
      LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.send_button;
      // The ButtonView check comes last, so a missing send_button is reported only after
      // form_container and toolbar were both found.
      com.valtevel.brasarex.customviews.button_happy.ButtonView sendButton = (com.valtevel.brasarex.customviews.button_happy.ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new InviteUserBinding((LinearLayout) rootView, formContainer, toolbar, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
