/*
 * Binds the poll_option_row layout: a title text, an option input field, a clear button and a
 * check icon under a LinearLayout root. Both inflate methods hand their result to bind. bind fills
 * the four final fields after finding each id in turn, and otherwise throws a NullPointerException
 * naming the first absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for poll_option_row.
 */
public final class PollOptionRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText optionInput;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Reached only through bind, so every argument has already been checked.
   */
  private PollOptionRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull EditText optionInput, @NonNull Button clearButton, @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.optionInput = optionInput;
    this.clearButton = clearButton;
    this.checkIcon = checkIcon;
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
  public static PollOptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static PollOptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, which bind needs; parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.poll_option_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollOptionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.option_input;
      // Casting to EditText fails with a ClassCastException if the view under option_input is of
      // another class.
      EditText optionInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (optionInput == null) {
        break missingId;
      }

      id = R.id.clear_button;
      Button clearButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      return new PollOptionRowBinding((LinearLayout) rootView, titleText, optionInput, clearButton, checkIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
