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
 * Binding for evaluation_buttons.
 */
public final class EvaluationButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView reportButton;

  private EvaluationButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView sendButton, @NonNull TextView rejectButton, @NonNull TextView acceptButton, @NonNull TextView reportButton) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.rejectButton = rejectButton;
    this.acceptButton = acceptButton;
    this.reportButton = reportButton;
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
    View root = inflater.inflate(R.layout.evaluation_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.send_button;
      TextView sendButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      TextView rejectButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.accept_button;
      TextView acceptButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.report_button;
      TextView reportButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      return new EvaluationButtonsBinding((LinearLayout) rootView, sendButton, rejectButton, acceptButton, reportButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
