/*
 * Gives typed access to the dialog_progress_spinner layout: a LinearLayout root holding a cancel
 * text view, a message text view and a progress bar. Both inflate overloads produce a detached
 * tree and pass its root to bind. bind finds the three children by id in order. When one is
 * absent, it throws a NullPointerException naming that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Instances are built only by bind, so all three child fields are non-null.
 */
public final class DialogProgressSpinnerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressSpinner;

  private DialogProgressSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView message,
      @NonNull ProgressBar progressSpinner) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.message = message;
    this.progressSpinner = progressSpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment; the root therefore gets no XML LayoutParams, and the
    // caller decides where it goes, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's root; with
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_progress_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id of the failed lookup; the order cancel_button, message,
    // progress_spinner decides which one is reported when several are missing.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after all three children are found; any other root
      // type throws ClassCastException.
      return new DialogProgressSpinnerBinding((LinearLayout) rootView, cancelButton, message,
          progressSpinner);
    }
    // Looks up the entry name of the failed id so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
