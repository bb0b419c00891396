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
 * Binding for item_block.
 */
public final class ItemBlockBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final TextView assessmentLabel;

  @NonNull
  public final TextView scoreValue;

  @NonNull
  public final TextView maxScoreValue;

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
  public final TextView stateText;

  @NonNull
  public final ImageView documentButton;

  @NonNull
  public final ImageView revisionButton;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView questionCount;

  @NonNull
  public final LinearLayout answerBar;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView maxScoreText;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ImageView missingIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final ImageView expandIcon;

  private ItemBlockBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar, @NonNull LinearLayout stateContainer, @NonNull TextView assessmentLabel, @NonNull TextView scoreValue, @NonNull TextView maxScoreValue, @NonNull TextView evaluationTitle, @NonNull TextView titleValue, @NonNull TextView reviewerText, @NonNull TextView evaluatorText, @NonNull TextView evaluatedText, @NonNull TextView stateText, @NonNull ImageView documentButton, @NonNull ImageView revisionButton, @NonNull ImageView sendButton, @NonNull TextView titleText, @NonNull TextView questionCount, @NonNull LinearLayout answerBar, @NonNull TextView scoreText, @NonNull TextView maxScoreText, @NonNull LinearLayout progressContainer, @NonNull ImageView missingIcon, @NonNull ImageView editIcon, @NonNull ImageView warningIcon, @NonNull ImageView expandIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.stateContainer = stateContainer;
    this.assessmentLabel = assessmentLabel;
    this.scoreValue = scoreValue;
    this.maxScoreValue = maxScoreValue;
    this.evaluationTitle = evaluationTitle;
    this.titleValue = titleValue;
    this.reviewerText = reviewerText;
    this.evaluatorText = evaluatorText;
    this.evaluatedText = evaluatedText;
    this.stateText = stateText;
    this.documentButton = documentButton;
    this.revisionButton = revisionButton;
    this.sendButton = sendButton;
    this.titleText = titleText;
    this.questionCount = questionCount;
    this.answerBar = answerBar;
    this.scoreText = scoreText;
    this.maxScoreText = maxScoreText;
    this.progressContainer = progressContainer;
    this.missingIcon = missingIcon;
    this.editIcon = editIcon;
    this.warningIcon = warningIcon;
    this.expandIcon = expandIcon;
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
  public static ItemBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.state_container;
      LinearLayout stateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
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

      id = R.id.state_text;
      TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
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

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.question_count;
      TextView questionCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionCount == null) {
        break missingId;
      }

      id = R.id.answer_bar;
      LinearLayout answerBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (answerBar == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.max_score_text;
      TextView maxScoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxScoreText == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.missing_icon;
      ImageView missingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (missingIcon == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      ImageView warningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      return new ItemBlockBinding((LinearLayout) rootView, avatar, stateContainer, assessmentLabel, scoreValue, maxScoreValue, evaluationTitle, titleValue, reviewerText, evaluatorText, evaluatedText, stateText, documentButton, revisionButton, sendButton, titleText, questionCount, answerBar, scoreText, maxScoreText, progressContainer, missingIcon, editIcon, warningIcon, expandIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
