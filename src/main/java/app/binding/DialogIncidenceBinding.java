/*
 * Exposes the views of the dialog_incidence layout as typed fields of one object built by bind: a
 * comment field, a spinner, a close image and two button views. The inflate methods create the
 * layout and then call bind. bind checks the five children in a fixed order and throws, naming the
 * first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for dialog_incidence.
 */
public final class DialogIncidenceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentInput;

  /**
   * Kept as a plain View, so the layout may use any widget type for this id without a cast failing
   * in bind.
   */
  @NonNull
  public final View deleteButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Held as a plain View like deleteButton, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View continueButton;

  @NonNull
  public final Spinner incidenceSpinner;

  private DialogIncidenceBinding(@NonNull LinearLayout rootView, @NonNull EditText commentInput, @NonNull View deleteButton, @NonNull ImageView closeButton, @NonNull View continueButton, @NonNull Spinner incidenceSpinner) {
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.deleteButton = deleteButton;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.incidenceSpinner = incidenceSpinner;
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
  public static DialogIncidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params but leaves attachment
    // to the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_incidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncidenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_input;
      EditText commentInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.delete_button;
      View deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      // Unlike the two button views, this lookup is cast, so a non-ImageView under close_button
      // makes bind throw ClassCastException.
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.incidence_spinner;
      Spinner incidenceSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (incidenceSpinner == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root cast requires the layout's
      // top view to be a LinearLayout.
      return new DialogIncidenceBinding((LinearLayout) rootView, commentInput, deleteButton, closeButton, continueButton, incidenceSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
