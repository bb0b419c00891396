/*
 * Inflates the spinner_dialog layout, or binds an existing root, and finds its title, label and
 * spinner by ID, keeping them in final fields. Both inflate overloads end in bind. bind checks
 * title, label and spinner in that order, throws on the first absent view and otherwise wraps the
 * LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code spinner_dialog}: the spinner dialog: a title and a labelled spinner.
 */
public final class SpinnerDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView label;

  @NonNull
  public final Spinner spinner;

  /**
   * Private, so instances come only from bind with all three views non-null.
   */
  private SpinnerDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView label, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.title = title;
    this.label = label;
    this.spinner = spinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout parameters. The manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static SpinnerDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the failing view; with title and
    // label present but no spinner, it holds R.id.spinner.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SpinnerDialogBinding((LinearLayout) rootView, title, label, spinner);
    }
    // getResourceName gives the package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
