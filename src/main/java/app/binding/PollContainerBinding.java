/*
 * Gives typed access to the options container and deadline text of the poll_container layout, with
 * a LinearLayout root. Creation goes through inflate or bind. bind checks both ids in order and
 * throws a NullPointerException naming the first missing one, so a built instance has both fields
 * non-null.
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

/**
 * Typed references to the views of layout poll_container that its callers use.
 */
public final class PollContainerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView deadlineText;

  /**
   * Called only from bind, once both lookups succeed.
   */
  private PollContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout optionsContainer, @NonNull TextView deadlineText) {
    this.rootView = rootView;
    this.optionsContainer = optionsContainer;
    this.deadlineText = deadlineText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the new root. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.poll_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.options_container;
      // There is no explicit cast here because the result type follows from the variable; a view
      // of another class still fails at this assignment.
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.deadline_text;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      return new PollContainerBinding((LinearLayout) rootView, optionsContainer, deadlineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
