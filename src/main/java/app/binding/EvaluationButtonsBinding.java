/*
 * Gives typed access to the four ButtonView widgets of the evaluation_buttons layout (accept,
 * reject, report and send) through one object created by bind. The inflate methods inflate the
 * LinearLayout-rooted layout and pass its root to bind. bind resolves the four ids in that order
 * and throws on the first that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for evaluation_buttons.
 */
public final class EvaluationButtonsBinding {
  /**
   * Returned unchanged by both getRoot and getRootView, so the two getters are interchangeable.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView acceptButton;

  @NonNull
  public final ButtonView rejectButton;

  @NonNull
  public final ButtonView reportButton;

  @NonNull
  public final ButtonView sendButton;

  private EvaluationButtonsBinding(@NonNull LinearLayout rootView, @NonNull ButtonView acceptButton, @NonNull ButtonView rejectButton, @NonNull ButtonView reportButton, @NonNull ButtonView sendButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.rejectButton = rejectButton;
    this.reportButton = reportButton;
    this.sendButton = sendButton;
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
  public static EvaluationButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflater only uses parent for layout params. The
    // explicit addView then attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.evaluation_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationButtonsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a break leaves it on the missing one, such as
    // send_button when only that view is absent.
    int id;
    missingId: {
      id = R.id.accept_button;
      // Each lookup casts to ButtonView, so a view of another type under one of these ids makes
      // bind throw ClassCastException rather than the missing-view error.
      ButtonView acceptButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      ButtonView rejectButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.report_button;
      ButtonView reportButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      ButtonView sendButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new EvaluationButtonsBinding((LinearLayout) rootView, acceptButton, rejectButton, reportButton, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
