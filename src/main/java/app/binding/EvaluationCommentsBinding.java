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
 * Binding for evaluation_comments.
 */
public final class EvaluationCommentsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView evaluatorCommentText;

  @NonNull
  public final TextView evaluatedCommentText;

  @NonNull
  public final TextView reviewerCommentText;

  @NonNull
  public final TextView evaluatorNameText;

  @NonNull
  public final TextView evaluatedNameText;

  @NonNull
  public final TextView reviewerNameText;

  @NonNull
  public final View evaluatorCommentLayout;

  @NonNull
  public final View evaluatedCommentLayout;

  @NonNull
  public final View reviewerCommentLayout;

  @NonNull
  public final View commentsSection;

  @NonNull
  public final View reviewerSection;

  private EvaluationCommentsBinding(@NonNull LinearLayout rootView, @NonNull TextView evaluatorCommentText, @NonNull TextView evaluatedCommentText, @NonNull TextView reviewerCommentText, @NonNull TextView evaluatorNameText, @NonNull TextView evaluatedNameText, @NonNull TextView reviewerNameText, @NonNull View evaluatorCommentLayout, @NonNull View evaluatedCommentLayout, @NonNull View reviewerCommentLayout, @NonNull View commentsSection, @NonNull View reviewerSection) {
    this.rootView = rootView;
    this.evaluatorCommentText = evaluatorCommentText;
    this.evaluatedCommentText = evaluatedCommentText;
    this.reviewerCommentText = reviewerCommentText;
    this.evaluatorNameText = evaluatorNameText;
    this.evaluatedNameText = evaluatedNameText;
    this.reviewerNameText = reviewerNameText;
    this.evaluatorCommentLayout = evaluatorCommentLayout;
    this.evaluatedCommentLayout = evaluatedCommentLayout;
    this.reviewerCommentLayout = reviewerCommentLayout;
    this.commentsSection = commentsSection;
    this.reviewerSection = reviewerSection;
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
  public static EvaluationCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evaluation_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationCommentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.evaluator_comment_text;
      TextView evaluatorCommentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatorCommentText == null) {
        break missingId;
      }

      id = R.id.evaluated_comment_text;
      TextView evaluatedCommentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatedCommentText == null) {
        break missingId;
      }

      id = R.id.reviewer_comment_text;
      TextView reviewerCommentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewerCommentText == null) {
        break missingId;
      }

      id = R.id.evaluator_name_text;
      TextView evaluatorNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatorNameText == null) {
        break missingId;
      }

      id = R.id.evaluated_name_text;
      TextView evaluatedNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatedNameText == null) {
        break missingId;
      }

      id = R.id.reviewer_name_text;
      TextView reviewerNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewerNameText == null) {
        break missingId;
      }

      id = R.id.evaluator_comment_layout;
      View evaluatorCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (evaluatorCommentLayout == null) {
        break missingId;
      }

      id = R.id.evaluated_comment_layout;
      View evaluatedCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (evaluatedCommentLayout == null) {
        break missingId;
      }

      id = R.id.reviewer_comment_layout;
      View reviewerCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewerCommentLayout == null) {
        break missingId;
      }

      id = R.id.comments_section;
      View commentsSection = ViewBindings.findChildViewById(rootView, id);
      if (commentsSection == null) {
        break missingId;
      }

      id = R.id.reviewer_section;
      View reviewerSection = ViewBindings.findChildViewById(rootView, id);
      if (reviewerSection == null) {
        break missingId;
      }

      return new EvaluationCommentsBinding((LinearLayout) rootView, evaluatorCommentText, evaluatedCommentText, reviewerCommentText, evaluatorNameText, evaluatedNameText, reviewerNameText, evaluatorCommentLayout, evaluatedCommentLayout, reviewerCommentLayout, commentsSection, reviewerSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
