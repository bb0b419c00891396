/*
 * Holds typed references to the four views of the text_input_dialog layout, so a dialog can use
 * them without looking them up again. Either inflate form creates the layout and passes its root
 * to bind. bind finds each child by its ID and builds the binding. bind can also take a root that
 * was inflated elsewhere, as long as that root is a LinearLayout, because bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binds the views of the layout {@code text_input_dialog}: the text input dialog: a title, the input, an option switch and the accept button.
 */
public final class TextInputDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText input;

  @NonNull
  public final SwitchCompat optionSwitch;

  @NonNull
  public final ButtonView acceptButton;

  /**
   * Private, so instances come only from bind, and only after every view has been found; the
   * public fields are therefore never null.
   */
  private TextInputDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull EditText input, @NonNull SwitchCompat optionSwitch, @NonNull ButtonView acceptButton) {
    this.rootView = rootView;
    this.title = title;
    this.input = input;
    this.optionSwitch = optionSwitch;
    this.acceptButton = acceptButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view is left unattached and its root layout parameters
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached and added by hand below, so that root is the layout's
    // own LinearLayout rather than the parent, which bind needs. Passing attachToParent as true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.text_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static TextInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: title, input, option_switch, accept_button. The first
    // lookup that returns null breaks out of the labelled block with id still holding that view's
    // ID, so the thrown message names the first missing view.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.option_switch;
      SwitchCompat optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = R.id.accept_button;
      ButtonView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new TextInputDialogBinding((LinearLayout) rootView, title, input, optionSwitch, acceptButton);
    }
    // getResourceName turns the integer ID into its full name, for example package:id/input, for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
