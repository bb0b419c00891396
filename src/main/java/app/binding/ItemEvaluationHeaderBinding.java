/*
 * Gives typed access to the fourteen views of item_evaluation_header: a circular avatar, title and
 * people labels, a state block, score labels and three image buttons. Inflation follows the same
 * path as the other item bindings. inflate builds the tree without attaching it and adds it to the
 * parent only on request, and bind resolves every child before the constructor stores them in
 * final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for item_evaluation_header.
 */
public final class ItemEvaluationHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup casts to CircleImageView from the circleimageview library, so the layout's avatar
   * element must be that class or a subclass, not a plain ImageView.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView evaluationTitle;

  @NonNull
  public final TextView titleValue;

  @NonNull
  public final TextView reviewerText;

  @NonNull
  public final TextView evaluatorText;

  @NonNull
  public final TextView evaluatedText;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView assessmentLabel;

  /**
   * scoreValue and maxScoreValue are separate labels, and nothing here sets text in either, so any
   * formatting of a score against its maximum is up to the caller.
   */
  @NonNull
  public final TextView scoreValue;

  @NonNull
  public final TextView maxScoreValue;

  /**
   * The three trailing image views are buttons by name only; this class attaches no click
   * listeners, so callers wire them.
   */
  @NonNull
  public final ImageView documentButton;

  @NonNull
  public final ImageView revisionButton;

  @NonNull
  public final ImageView sendButton;

  private ItemEvaluationHeaderBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar, @NonNull TextView evaluationTitle, @NonNull TextView titleValue, @NonNull TextView reviewerText, @NonNull TextView evaluatorText, @NonNull TextView evaluatedText, @NonNull LinearLayout stateContainer, @NonNull TextView stateText, @NonNull TextView assessmentLabel, @NonNull TextView scoreValue, @NonNull TextView maxScoreValue, @NonNull ImageView documentButton, @NonNull ImageView revisionButton, @NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.evaluationTitle = evaluationTitle;
    this.titleValue = titleValue;
    this.reviewerText = reviewerText;
    this.evaluatorText = evaluatorText;
    this.evaluatedText = evaluatedText;
    this.stateContainer = stateContainer;
    this.stateText = stateText;
    this.assessmentLabel = assessmentLabel;
    this.scoreValue = scoreValue;
    this.maxScoreValue = maxScoreValue;
    this.documentButton = documentButton;
    this.revisionButton = revisionButton;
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
  public static ItemEvaluationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvaluationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params and returns
    // the root itself; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_evaluation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvaluationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run top to bottom in the order the fields are declared; the first that
    // returns null breaks out with id still set, so with both state_text and send_button absent
    // the exception reports state_text.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.evaluation_title;
      TextView evaluationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluationTitle == null) {
        break missingId;
      }

      id = R.id.title_value;
      TextView titleValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleValue == null) {
        break missingId;
      }

      id = R.id.reviewer_text;
      TextView reviewerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewerText == null) {
        break missingId;
      }

      id = R.id.evaluator_text;
      TextView evaluatorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatorText == null) {
        break missingId;
      }

      id = R.id.evaluated_text;
      TextView evaluatedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatedText == null) {
        break missingId;
      }

      id = R.id.state_container;
      LinearLayout stateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.assessment_label;
      TextView assessmentLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (assessmentLabel == null) {
        break missingId;
      }

      id = R.id.score_value;
      TextView scoreValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreValue == null) {
        break missingId;
      }

      id = R.id.max_score_value;
      TextView maxScoreValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxScoreValue == null) {
        break missingId;
      }

      id = R.id.document_button;
      ImageView documentButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (documentButton == null) {
        break missingId;
      }

      id = R.id.revision_button;
      ImageView revisionButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (revisionButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageView sendButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Only after all fourteen succeed is rootView cast to LinearLayout and the binding built, so
      // a partly bound instance never exists.
      return new ItemEvaluationHeaderBinding((LinearLayout) rootView, avatar, evaluationTitle, titleValue, reviewerText, evaluatorText, evaluatedText, stateContainer, stateText, assessmentLabel, scoreValue, maxScoreValue, documentButton, revisionButton, sendButton);
    }
    // getResourceName yields the package:id/entry form, giving a message such as "Missing required
    // view with ID: <package>:id/score_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
