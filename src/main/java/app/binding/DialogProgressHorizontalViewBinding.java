/*
 * Binds the dialog_progress_horizontal layout: a cancel text, a horizontal progress bar and two
 * text views for number and percent, under a LinearLayout root. Either inflate overload leads to
 * bind, which checks the four views in declaration order and throws with the resource name of the
 * first missing id. Each field is final and assigned once, so a binding never holds a partial set
 * of views.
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

import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

public final class DialogProgressHorizontalViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ProgressBar progressHorizontal;

  @NonNull
  public final TextView progressNumber;

  @NonNull
  public final TextView progressPercent;

  private DialogProgressHorizontalViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull ProgressBar progressHorizontal,
      @NonNull TextView progressNumber, @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.progressHorizontal = progressHorizontal;
    this.progressNumber = progressNumber;
    this.progressPercent = progressPercent;
  }

  /**
   * The only accessor; the child views are reached through the public final fields instead.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root stays detached and, with no parent,
   * gets no layout params from one.
   */
  @NonNull
  public static DialogProgressHorizontalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressHorizontalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView rather than here, so this call returns the layout's own
    // root view rather than parent.
    View root = inflater.inflate(R.layout.dialog_progress_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressHorizontalViewBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets any failed lookup jump straight to the error path with id still set.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.progress_horizontal;
      ProgressBar progressHorizontal = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.progress_number;
      TextView progressNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressNumber == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      TextView progressPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      return new DialogProgressHorizontalViewBinding((LinearLayout) rootView, cancelButton,
          progressHorizontal, progressNumber, progressPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
