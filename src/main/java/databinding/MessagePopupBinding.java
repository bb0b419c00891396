/*
 * Inflates the message_popup layout, or wraps a root that is already inflated, and finds its
 * message text and action button by ID, keeping them in final fields. Both inflate overloads end
 * in bind. bind checks the two views in a fixed order and stops at the first one that is absent.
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
 * Binds the views of the layout {@code message_popup}: the message popup: a message with an optional action.
 */
public final class MessagePopupBinding {
  /**
   * Root of the layout. bind casts the given view to LinearLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button actionButton;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private MessagePopupBinding(@NonNull LinearLayout rootView, @NonNull TextView message, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.message = message;
    this.actionButton = actionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters that suit that parent without
    // adding it yet. Attaching happens below, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.message_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static MessagePopupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this labelled block it still holds the
    // ID that was not found.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new MessagePopupBinding((LinearLayout) rootView, message, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
