/*
 * Gives typed access to the change-data dialog's title, help and input views under a LinearLayout
 * root. Either inflate overload inflates the layout and calls bind. bind finds the three children
 * in the order title, help, input and returns a binding only when all three are present.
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
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code dialog_change_data}: the change-data dialog: a title, a help text and the input.
 */
public final class DialogChangeDataBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView help;

  @NonNull
  public final EditText input;

  /**
   * Private; bind is the only caller, and it passes the root and three found views.
   */
  private DialogChangeDataBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView help, @NonNull EditText input) {
    this.rootView = rootView;
    this.title = title;
    this.help = help;
    this.input = input;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation keeps root pointing at the dialog layout itself. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_change_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static DialogChangeDataBinding bind(@NonNull View rootView) {
    int id;
    // Each check leaves id on the view it looked for, so a break reports exactly that view.
    // Example: a layout without help breaks on the second check with id = R.id.help.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new DialogChangeDataBinding((LinearLayout) rootView, title, help, input);
    }
    // Builds the message from the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
