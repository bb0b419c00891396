/*
 * Binds the scale_question layout: a LinearLayout root, five ImageViews named scale0 through
 * scale100 and two TextViews for the question and the group title. Both inflate methods end in
 * bind, which looks up the seven children in order and throws a NullPointerException naming the
 * first missing id. The binding stores final references only.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for scale_question.
 */
public final class ScaleQuestionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five scale fields are independent ImageViews; the binding imposes no grouping or selection
   * among them.
   */
  @NonNull
  public final ImageView scale0;

  @NonNull
  public final ImageView scale25;

  @NonNull
  public final ImageView scale50;

  @NonNull
  public final ImageView scale75;

  @NonNull
  public final ImageView scale100;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView groupTitle;

  private ScaleQuestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView scale0, @NonNull ImageView scale25, @NonNull ImageView scale50, @NonNull ImageView scale75, @NonNull ImageView scale100, @NonNull TextView questionText, @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.scale0 = scale0;
    this.scale25 = scale25;
    this.scale50 = scale50;
    this.scale75 = scale75;
    this.scale100 = scale100;
    this.questionText = questionText;
    this.groupTitle = groupTitle;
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
  public static ScaleQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScaleQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a non-null parent only contributes layout parameters; addView below
    // attaches the view and requires that parent to be non-null.
    View root = inflater.inflate(R.layout.scale_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScaleQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image lookups come before the text lookups, so if scale50 and question_text were both
      // missing, the error would name scale50.
      id = R.id.scale0;
      ImageView scale0 = ViewBindings.findChildViewById(rootView, id);
      if (scale0 == null) {
        break missingId;
      }

      id = R.id.scale25;
      ImageView scale25 = ViewBindings.findChildViewById(rootView, id);
      if (scale25 == null) {
        break missingId;
      }

      id = R.id.scale50;
      ImageView scale50 = ViewBindings.findChildViewById(rootView, id);
      if (scale50 == null) {
        break missingId;
      }

      id = R.id.scale75;
      ImageView scale75 = ViewBindings.findChildViewById(rootView, id);
      if (scale75 == null) {
        break missingId;
      }

      id = R.id.scale100;
      ImageView scale100 = ViewBindings.findChildViewById(rootView, id);
      if (scale100 == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast of the root to LinearLayout happens
      // last.
      return new ScaleQuestionBinding((LinearLayout) rootView, scale0, scale25, scale50, scale75, scale100, questionText, groupTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName renders it
    // as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
