/*
 * Wraps the survey layout, giving typed access to a status text, an anonymity text, two info
 * containers, two ButtonView buttons and a statistics container. The inflate overloads create the
 * tree from R.layout.survey and pass it to bind. bind finds the seven children in a fixed order
 * and returns a binding only when all are present. Otherwise it throws NullPointerException with
 * the resource name of the first missing id.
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
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for survey.
 */
public final class SurveyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pollStatusText;

  @NonNull
  public final TextView anonymousText;

  @NonNull
  public final LinearLayout additionalInfoContainer;

  @NonNull
  public final LinearLayout anonymousContainer;

  @NonNull
  public final ButtonView startButton;

  @NonNull
  public final ButtonView documentButton;

  @NonNull
  public final LinearLayout statisticsContainer;

  /**
   * Private, so bind is the only way an instance is made, and bind calls it only after all seven
   * lookups have returned a non-null view.
   */
  private SurveyBinding(@NonNull LinearLayout rootView, @NonNull TextView pollStatusText, @NonNull TextView anonymousText, @NonNull LinearLayout additionalInfoContainer, @NonNull LinearLayout anonymousContainer, @NonNull ButtonView startButton, @NonNull ButtonView documentButton, @NonNull LinearLayout statisticsContainer) {
    this.rootView = rootView;
    this.pollStatusText = pollStatusText;
    this.anonymousText = anonymousText;
    this.additionalInfoContainer = additionalInfoContainer;
    this.anonymousContainer = anonymousContainer;
    this.startButton = startButton;
    this.documentButton = documentButton;
    this.statisticsContainer = statisticsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    // Returns the same object as getRoot.
    return rootView;
  }

  @NonNull
  public static SurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can apply its layout params, while attaching is left to the
    // next step.
    View root = inflater.inflate(R.layout.survey, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.poll_status_text;
      TextView pollStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pollStatusText == null) {
        break missingId;
      }

      id = R.id.anonymous_text;
      TextView anonymousText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (anonymousText == null) {
        break missingId;
      }

      id = R.id.additional_info_container;
      LinearLayout additionalInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoContainer == null) {
        break missingId;
      }

      id = R.id.anonymous_container;
      LinearLayout anonymousContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (anonymousContainer == null) {
        break missingId;
      }

      id = R.id.start_button;
      // Both buttons share the ButtonView type, so the cast cannot catch a case where the two ids
      // have been swapped in the layout.
      ButtonView startButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.document_button;
      ButtonView documentButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (documentButton == null) {
        break missingId;
      }

      id = R.id.statistics_container;
      LinearLayout statisticsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statisticsContainer == null) {
        break missingId;
      }

      return new SurveyBinding((LinearLayout) rootView, pollStatusText, anonymousText, additionalInfoContainer, anonymousContainer, startButton, documentButton, statisticsContainer);
    }
    // Example: if anonymous_container is missing but everything before it is found, id holds
    // R.id.anonymous_container. The message names it, and start_button and the lookups after it
    // are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
