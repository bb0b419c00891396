/*
 * Maps the evaluation_comments layout onto eleven typed fields. These are two section containers
 * plus three comment groups (evaluated, evaluator and reviewer), each with its own layout, name
 * text and comment text. Callers get an instance only from bind, directly or through inflate. bind
 * fails with a NullPointerException naming the first absent id, checked in the order of the
 * fields. The root passed to bind must itself be a LinearLayout.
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
 * Binding for evaluation_comments.
 */
public final class EvaluationCommentsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so its absence is reported before any of the comment views.
   */
  @NonNull
  public final LinearLayout commentsSection;

  /**
   * The evaluated, evaluator and reviewer groups each bind a layout, a name text and a comment
   * text. All nine are required, so a layout variant that drops one group cannot use this binding.
   */
  @NonNull
  public final LinearLayout evaluatedCommentLayout;

  @NonNull
  public final TextView evaluatedNameText;

  @NonNull
  public final TextView evaluatedCommentText;

  @NonNull
  public final LinearLayout evaluatorCommentLayout;

  @NonNull
  public final TextView evaluatorNameText;

  @NonNull
  public final TextView evaluatorCommentText;

  /**
   * Second container, looked up after the evaluator views and before the reviewer ones.
   */
  @NonNull
  public final LinearLayout reviewerSection;

  @NonNull
  public final LinearLayout reviewerCommentLayout;

  @NonNull
  public final TextView reviewerNameText;

  @NonNull
  public final TextView reviewerCommentText;

  /**
   * Private; bind passes the arguments in the same order it looks them up.
   */
  private EvaluationCommentsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout commentsSection, @NonNull LinearLayout evaluatedCommentLayout, @NonNull TextView evaluatedNameText, @NonNull TextView evaluatedCommentText, @NonNull LinearLayout evaluatorCommentLayout, @NonNull TextView evaluatorNameText, @NonNull TextView evaluatorCommentText, @NonNull LinearLayout reviewerSection, @NonNull LinearLayout reviewerCommentLayout, @NonNull TextView reviewerNameText, @NonNull TextView reviewerCommentText) {
    this.rootView = rootView;
    this.commentsSection = commentsSection;
    this.evaluatedCommentLayout = evaluatedCommentLayout;
    this.evaluatedNameText = evaluatedNameText;
    this.evaluatedCommentText = evaluatedCommentText;
    this.evaluatorCommentLayout = evaluatorCommentLayout;
    this.evaluatorNameText = evaluatorNameText;
    this.evaluatorCommentText = evaluatorCommentText;
    this.reviewerSection = reviewerSection;
    this.reviewerCommentLayout = reviewerCommentLayout;
    this.reviewerNameText = reviewerNameText;
    this.reviewerCommentText = reviewerCommentText;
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
    // Delegates with no parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attachment is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.evaluation_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationCommentsBinding bind(@NonNull View rootView) {
    // Updated before each of the eleven lookups so that after a break it still holds the failing
    // id. For example, a layout missing only reviewer_name_text passes the first nine checks and
    // reports that id.
    int id;
    missingId: {
      id = R.id.comments_section;
      LinearLayout commentsSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsSection == null) {
        break missingId;
      }

      id = R.id.evaluated_comment_layout;
      LinearLayout evaluatedCommentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (evaluatedCommentLayout == null) {
        break missingId;
      }

      id = R.id.evaluated_name_text;
      TextView evaluatedNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatedNameText == null) {
        break missingId;
      }

      id = R.id.evaluated_comment_text;
      TextView evaluatedCommentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatedCommentText == null) {
        break missingId;
      }

      id = R.id.evaluator_comment_layout;
      LinearLayout evaluatorCommentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (evaluatorCommentLayout == null) {
        break missingId;
      }

      id = R.id.evaluator_name_text;
      TextView evaluatorNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatorNameText == null) {
        break missingId;
      }

      id = R.id.evaluator_comment_text;
      TextView evaluatorCommentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluatorCommentText == null) {
        break missingId;
      }

      id = R.id.reviewer_section;
      LinearLayout reviewerSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reviewerSection == null) {
        break missingId;
      }

      id = R.id.reviewer_comment_layout;
      LinearLayout reviewerCommentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reviewerCommentLayout == null) {
        break missingId;
      }

      id = R.id.reviewer_name_text;
      TextView reviewerNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewerNameText == null) {
        break missingId;
      }

      id = R.id.reviewer_comment_text;
      TextView reviewerCommentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewerCommentText == null) {
        break missingId;
      }

      // Reached only with all eleven views non-null; the root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new EvaluationCommentsBinding((LinearLayout) rootView, commentsSection, evaluatedCommentLayout, evaluatedNameText, evaluatedCommentText, evaluatorCommentLayout, evaluatorNameText, evaluatorCommentText, reviewerSection, reviewerCommentLayout, reviewerNameText, reviewerCommentText);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
