/*
 * Wraps the views of R.layout.number under a LinearLayout root: an EditText answer, a rules text,
 * and a question title and group text. inflate builds the tree and calls bind, which finds each
 * child by id in order and throws, naming the first one missing. So a returned binding always has
 * all four views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for number.
 */
public final class NumberBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cast to EditText in bind, so the layout must put an editable text view under id answer.
   */
  @NonNull
  public final EditText answer;

  @NonNull
  public final TextView rulesText;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView questionGroup;

  private NumberBinding(@NonNull LinearLayout rootView, @NonNull EditText answer, @NonNull TextView rulesText, @NonNull TextView questionTitle, @NonNull TextView questionGroup) {
    this.rootView = rootView;
    this.answer = answer;
    this.rulesText = rulesText;
    this.questionTitle = questionTitle;
    this.questionGroup = questionGroup;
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
  public static NumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes layout params during inflation. The root joins parent through addView when
   * attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static NumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run answer, rules_text, question_title, question_group. id tracks the current one, so
   * the error names the first absent view.
   */
  @NonNull
  public static NumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer;
      EditText answer = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.rules_text;
      TextView rulesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rulesText == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.question_group;
      TextView questionGroup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionGroup == null) {
        break missingId;
      }

      // All four children were found; the cast of rootView to LinearLayout is the last check and
      // throws ClassCastException for any other root type.
      return new NumberBinding((LinearLayout) rootView, answer, rulesText, questionTitle, questionGroup);
    }
    // Example: if answer and rules_text resolve but question_title does not, id stays
    // R.id.question_title. getResourceName turns it into the readable name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
