/*
 * Wraps the item_signature layout, exposing a title, an in-process label, a container for document
 * rows and a sign button. Its inflate overloads build the tree and pass it to bind, which requires
 * all four children before the binding is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for item_signature.
 */
public final class ItemSignatureBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView inProcessText;

  /**
   * documentsContainer is typed as LinearLayout, so child views can be added to or removed from it
   * through the ViewGroup API.
   */
  @NonNull
  public final LinearLayout documentsContainer;

  /**
   * signButton uses the custom ButtonView class, and bind casts to it, so the layout must declare
   * that class or a subclass for sign_button.
   */
  @NonNull
  public final ButtonView signButton;

  private ItemSignatureBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView inProcessText, @NonNull LinearLayout documentsContainer, @NonNull ButtonView signButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.inProcessText = inProcessText;
    this.documentsContainer = documentsContainer;
    this.signButton = signButton;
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
  public static ItemSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sets the root's layout params; addView runs only
    // when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title_text, in_process_text, documents_container, sign_button; if
    // documents_container were missing, the first two would succeed and the message would end in
    // id/documents_container.
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.in_process_text;
      TextView inProcessText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inProcessText == null) {
        break missingId;
      }

      id = R.id.documents_container;
      LinearLayout documentsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (documentsContainer == null) {
        break missingId;
      }

      id = R.id.sign_button;
      ButtonView signButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      return new ItemSignatureBinding((LinearLayout) rootView, titleText, inProcessText, documentsContainer, signButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
