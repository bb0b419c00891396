/*
 * Binds a two-option question row: a LinearLayout root with a question text, a group title, left
 * and right labels, yes and no CheckBoxes, and a separate yes_option_layout view. bind resolves
 * all seven children in declaration order and builds the binding through the private constructor
 * only if every one is found. Both inflate overloads end in bind, so a layout missing any of these
 * ids never yields an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for choice_question.
 */
public final class ChoiceQuestionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView rightLabel;

  /**
   * noOption and yesOption are separate CheckBoxes, and this class adds no listener or link
   * between them.
   */
  @NonNull
  public final CheckBox noOption;

  @NonNull
  public final CheckBox yesOption;

  /**
   * Held as a plain View apart from yesOption; bind does no cast for it.
   */
  @NonNull
  public final View yesOptionLayout;

  private ChoiceQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView questionText, @NonNull TextView groupTitle, @NonNull TextView leftLabel, @NonNull TextView rightLabel, @NonNull CheckBox noOption, @NonNull CheckBox yesOption, @NonNull View yesOptionLayout) {
    this.rootView = rootView;
    this.questionText = questionText;
    this.groupTitle = groupTitle;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.noOption = noOption;
    this.yesOption = yesOption;
    this.yesOptionLayout = yesOptionLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and attachToParent false, so the root is returned
   * unattached.
   */
  @NonNull
  public static ChoiceQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the question row itself, which bind needs as its
    // root.
    View root = inflater.inflate(R.layout.choice_question, parent, false);
    // parent must be non-null here, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error path knows which one failed.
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

      id = R.id.left_label;
      TextView leftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.right_label;
      TextView rightLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.no_option;
      // A view that is not a CheckBox at no_option fails this cast with ClassCastException before
      // the null check.
      CheckBox noOption = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (noOption == null) {
        break missingId;
      }

      id = R.id.yes_option;
      CheckBox yesOption = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (yesOption == null) {
        break missingId;
      }

      id = R.id.yes_option_layout;
      View yesOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (yesOptionLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new ChoiceQuestionBinding((LinearLayout) rootView, questionText, groupTitle, leftLabel, rightLabel, noOption, yesOption, yesOptionLayout);
    }
    // For example, with left_label and right_label both absent, left_label is looked up first, so
    // the message ends with :id/left_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
