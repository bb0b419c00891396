/*
 * Shows a two-option question and records the user's pick as the string "1" or "0" in value. From
 * that value it builds the Answer list and chooses the next question id. bind must run first: it
 * stores the question that getAnswers and getNextQuestionId read, and it decides whether the
 * options take input. checkListener keeps the two options mutually exclusive and reports each
 * change through callback.onQuestionAnswered.
 */
package survey.question;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.Decision;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.utils.CommonUtils;

import java.util.ArrayList;

import app.binding.ChoiceQuestionBinding;

public class ChoiceQuestionView implements QuestionView {

  private final QuestionListener callback;
  private final ChoiceQuestionBinding binding;
  private Question question;
  /**
   * Holds "1", "0", "" or null. Null means nothing has been chosen yet; getAnswers then returns
   * null and routing falls back to "-2".
   */
  private String value;

  public ChoiceQuestionView(Context context, QuestionListener callback) {
    this.callback = callback;
    binding = ChoiceQuestionBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
  }

  @Override public String getLabel() {
    return "";
  }

  @Override
  public void bind(Question question, SurveyGroup group, boolean validable) {
    this.question = question;
    binding.questionText.setText(question.getQuestion());
    binding.groupTitle.setText(group.getTitle());
    // Next starts disabled on every bind.
    callback.setNextEnabled(false);
    if (!TextUtils.isEmpty(group.getColor())) {
      // Color.parseColor throws IllegalArgumentException for text it cannot parse. The title text
      // turns white on dark group colours and black on light ones so it stays readable against the
      // tinted background.
      int color = Color.parseColor(group.getColor());
      if (CommonUtils.isColorDark(color)) {
        binding.groupTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white_100));
      } else {
        binding.groupTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.black_100));
      }
      binding.groupTitle.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    } else {
      binding.groupTitle.setTextColor(CommonUtils.accentColor);
    }
    binding.leftLabel.setText(question.getLeft());
    binding.rightLabel.setText(question.getRight());
    // Clears any earlier state. If this view was already bound with validable true, checkListener
    // is still attached and these calls run it.
    binding.noOption.setChecked(false);
    binding.yesOption.setChecked(false);
    if (validable) {
      binding.noOption.setOnCheckedChangeListener(checkListener);
      binding.yesOption.setOnCheckedChangeListener(checkListener);
    } else {
      // Returning true consumes every touch, so the options are display-only and checkListener is
      // never attached.
      binding.noOption.setOnTouchListener((view, motionEvent) -> true);
      binding.yesOption.setOnTouchListener((view, motionEvent) -> true);
    }
  }

  @Override
  public void setAnswers(ArrayList answers) {
    // Only the first Answer is read. Float.parseFloat throws on non-numeric text such as "". Any
    // value except zero, for example "1" or "0.5", checks yes. If checkListener is attached, the
    // setChecked calls run it, and it rewrites value to "1" or "0".
    value = ((Answer) answers.get(0)).getValue();
    float questionValue = Float.parseFloat(((Answer) answers.get(0)).getValue());
    if (questionValue == 0) {
      binding.noOption.setChecked(true);
      binding.yesOption.setChecked(false);
    } else {
      binding.noOption.setChecked(false);
      binding.yesOption.setChecked(true);
    }
  }

  @Override
  public ArrayList getAnswers() {
    // Also returns an Answer when value is "", which is the state after both options end up
    // unchecked.
    if (value != null){
      ArrayList<Answer> answers = new ArrayList<>();
      Answer answer = new Answer();
      answer.setId(question.getId());
      answer.setValue(value);
      answers.add(answer);
      return answers;
    } else {
      return null;
    }
  }

  @Override
  public String getNextQuestionId() {
    String nextId;

    if (value != null) {
      // Every decision with operator 3, or whose value equals value, overwrites nextId, so the
      // last match in the list wins. For example, [op 3 → "A", value "1" → "B"] with value "1"
      // gives "B".
      nextId = "-2";
      // Operator 3 always applies; the others apply when the value matches.
      for (Decision decision : question.getDecisions()) {
        if (decision.getOperator() == 3 || value.equals(decision.getValue())) {
          nextId = decision.getDestinationId();
        }
      }
    } else {
      nextId = "-2";
    }

    return nextId;
  }

  @Override public View getView() {
    return binding.getRoot();
  }

  // The two options exclude each other; the one inside yesOptionLayout answers "1", the other "0".
  private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
    @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
      // The yes button is found by searching yesOptionLayout for the changed button's id. Any
      // other button counts as no.
      if (binding.yesOptionLayout.findViewById(compoundButton.getId()) != null) {
        // Checking one option unchecks the other, which runs this listener again for that option.
        // The outer call finishes afterward and sets value last, so the final value matches the
        // tapped button.
        if (checked) {
          binding.yesOption.setChecked(true);
          binding.noOption.setChecked(false);
        }
        value = "1";
      } else {
        if (checked) {
          binding.yesOption.setChecked(false);
          binding.noOption.setChecked(true);
        }
        value = "0";
      }

      // Reports code 0 while either option is checked and code 4 when neither is. In the second
      // case value becomes "", not null.
      if (binding.yesOption.isChecked() || binding.noOption.isChecked()) {
        callback.onQuestionAnswered(question, 0);
      } else {
        callback.onQuestionAnswered(question, 4);
        value = "";
      }
    }
  };

}
