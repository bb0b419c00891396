/*
 * Holds typed references to the ydev_dialog layout's close image, title and body texts, input
 * container and edit text. Either inflate form inflates the layout and passes the root to bind,
 * which looks up each child by ID. bind builds the binding only when all five views are present;
 * otherwise it throws a NullPointerException naming the first ID that could not be found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code ydev_dialog}: the developer-mode dialog: a title, a body and the code input.
 */
public final class YdevDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final EditText input;

  /**
   * Private, so the only way to obtain an instance is through bind, which supplies all five
   * non-null views.
   */
  private YdevDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView title, @NonNull TextView body, @NonNull LinearLayout inputContainer, @NonNull EditText input) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.title = title;
    this.body = body;
    this.inputContainer = inputContainer;
    this.input = input;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YdevDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YdevDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and then added by hand when asked, so root is always the layout's
    // LinearLayout; attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.ydev_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static YdevDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order: close_button, title, body, input_container, input. The first
    // one that returns null breaks out with id still set to it. For example, if body is missing,
    // the error names body even when input is also missing.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here.
      return new YdevDialogBinding((LinearLayout) rootView, closeButton, title, body, inputContainer, input);
    }
    // Converts the ID left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
