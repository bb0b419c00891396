/*
 * Shows a numeric question on an IndicatorSeekBar whose range comes from the question's left and
 * right texts. Moving the bar stores the progress as text in value and reports an answer.
 * getAnswers wraps that value in one Answer. getNextQuestionId checks it against the question's
 * decisions. bind must run before setAnswers, because bind creates the seek bar.
 */
package survey.question;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.Decision;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.utils.CommonUtils;

import java.util.ArrayList;

import app.binding.IndicatorQuestionBinding;

public class IndicatorQuestionView implements QuestionView {
  private final Context context;
  private final QuestionListener callback;
  private final IndicatorQuestionBinding binding;
  private IndicatorSeekBar seekBar;
  private String value;
  private Question question;

  public IndicatorQuestionView(Context context, QuestionListener callback) {
    this.context = context;
    this.callback = callback;
    binding = IndicatorQuestionBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
  }

  /**
   * Empty or null text gives 0. Non-numeric text throws NumberFormatException.
   */
  private float parseValue(String text) {
    if (!TextUtils.isEmpty(text)) {
      return Float.parseFloat(text);
    }
    return 0.0f;
  }

  @Override public String getLabel() {
    return "";
  }

  @Override
  public void bind(final Question question, SurveyGroup group, boolean validable) {
    this.question = question;
    binding.questionText.setText(question.getQuestion());
    binding.groupTitle.setText(group.getTitle());
    callback.setNextEnabled(false);
    if (!TextUtils.isEmpty(group.getColor())) {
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
    // The bounds come from the label texts, so left "1" and right "10" give a 1 to 10 range.
    // Non-numeric labels throw here.
    float maxValue = parseValue(question.getRight());
    float minValue = parseValue(question.getLeft());

    // A new seek bar is built on each bind and attached to seekBarContainer. The cast throws
    // ClassCastException if that view is not an IndicatorStayLayout.
    seekBar = IndicatorSeekBar
            .with(context)
            .max(maxValue)
            .min(minValue)
            .thumbColor(CommonUtils.accentColor)
            .trackProgressColor(CommonUtils.accentColor)
            .indicatorColor(CommonUtils.accentColor)
            .build();

    ((IndicatorStayLayout) binding.seekBarContainer).attachTo(seekBar);
    if (validable) {
      seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
          // Every movement overwrites value and reports code 0. Routing later parses value with
          // Integer.parseInt, so it must be whole-number text.
          value = String.valueOf(seekParams.progress);
          callback.onQuestionAnswered(question, 0);
        }

        @Override public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        }
      });
    } else {
      // Consuming every touch keeps the bar from moving. performClick still runs for each event.
      seekBar.setOnTouchListener((view, motionEvent) -> {
        view.performClick();
        return true;
      });
    }
  }

  @Override
  public void setAnswers(ArrayList answers) {
    // Throws NullPointerException if bind has not created seekBar yet. The saved value is
    // truncated, so "7.8" stores "7" and moves the bar to 7.
    float progress = Float.parseFloat(((Answer) answers.get(0)).getValue());
    value = String.valueOf((int) progress);
    seekBar.setProgress((int) progress);
  }

  @Override
  public ArrayList getAnswers() {
    // Returns null until the bar has moved or setAnswers has run.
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
    if (value != null){
      // Decisions are checked in list order and the first match returns, so order sets priority.
      // With value "7", [op 1 "5" → "A", op 3 → "B"] gives "A", and value "3" gives "B". Decision
      // values must be integer text, or parsing throws.
      String nextId = "-2";
      // Decision operators: 0 equals, 1 greater than, 2 less than, 3 always.
      for (Decision decision : question.getDecisions()) {
        if (decision.getOperator() == 0 && Integer.valueOf(value).equals(Integer.valueOf(decision.getValue()))) {
          return decision.getDestinationId();
        } else if (decision.getOperator() == 1 && Integer.parseInt(value) > Integer.parseInt(decision.getValue())) {
          return decision.getDestinationId();
        } else if (decision.getOperator() == 2 && Integer.parseInt(value) < Integer.parseInt(decision.getValue())) {
          return decision.getDestinationId();
        } else if (decision.getOperator() == 3) {
          return decision.getDestinationId();
        }
      }
      return nextId;
    } else {
      return "-2";
    }
  }

  @Override public View getView() {
    return binding.getRoot();
  }
}
