/*
 * Provides typed handles for R.layout.multi_select_question: question text, group title and a
 * RecyclerView for options. inflate builds the tree and passes it to bind, which resolves the
 * three children by id in order and throws on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for multi_select_question.
 */
public final class MultiSelectQuestionBinding {
  /**
   * Private; getRoot and getRootView both hand back this one instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final RecyclerView optionsList;

  private MultiSelectQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView questionText, @NonNull TextView groupTitle, @NonNull RecyclerView optionsList) {
    this.rootView = rootView;
    this.questionText = questionText;
    this.groupTitle = groupTitle;
    this.optionsList = optionsList;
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
  public static MultiSelectQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach. If attachToParent is true, addView attaches the root to
   * parent, which then must not be null.
   */
  @NonNull
  public static MultiSelectQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_select_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks question_text, group_title, then options_list. The labeled block is left on the first
   * null, so later lookups are skipped.
   */
  @NonNull
  public static MultiSelectQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.options_list;
      RecyclerView optionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      return new MultiSelectQuestionBinding((LinearLayout) rootView, questionText, groupTitle, optionsList);
    }
    // Example: if both text views are present but options_list is absent, id is R.id.options_list
    // and the exception names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
