/*
 * Shows a question answered with a 0 to 100 SeekBar whose position is stored as a fraction string
 * in value. getAnswers wraps that string in one Answer. getNextQuestionId turns it back into a
 * whole percentage to compare with the question's decisions. bind stores the question that the
 * later calls read, and it decides whether the bar accepts touches.
 */
package survey.question;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.Decision;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.utils.CommonUtils;

import java.util.ArrayList;

import app.binding.SeekBarQuestionBinding;

public class SeekBarQuestionView implements QuestionView {
  private final QuestionListener callback;
  private final SeekBarQuestionBinding binding;
  private String value;
  private Question question;

  public SeekBarQuestionView(Context context, QuestionListener callback) {
    this.callback = callback;
    binding = SeekBarQuestionBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
    // The accent tint is applied once, when the view is built.
    binding.seekBar.getProgressDrawable().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
    binding.seekBar.getThumb().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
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
    // Progress runs from 0 to 100 and maps to the fractions 0 to 1.
    binding.seekBar.setMax(100);
    binding.leftLabel.setText(question.getLeft());
    binding.rightLabel.setText(question.getRight());

    if (validable) {
      binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Progress 37 stores "0.37". fromUser is not checked, so setProgress in setAnswers also
          // lands here while the listener is attached.
          value = String.valueOf(progress/100.0f);
          callback.onQuestionAnswered(question, 0);
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });
    } else {
      // Consuming every touch makes the bar display-only.
      binding.seekBar.setOnTouchListener((view, motionEvent) -> true);
    }
  }

  @Override
  public void setAnswers(ArrayList answers) {
    // Expects a fraction. "0.5" sets progress 50, and the cast truncates "0.376" to 37.
    // Non-numeric text throws NumberFormatException.
    value = ((Answer) answers.get(0)).getValue();
    float progress = Float.parseFloat(((Answer) answers.get(0)).getValue());
    binding.seekBar.setProgress((int) (progress*100.0f));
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
      // The fraction is rounded back to a percentage, so "0.37" compares as 37. The first matching
      // decision returns. [op 2 "50" → "A", op 3 → "B"] gives "A" for 0.37 and "B" for 0.8.
      String nextId = "-2";
      // Decision operators: 0 equals, 1 greater than, 2 less than, 3 always; values are compared as percentages.
      for (Decision decision : question.getDecisions()) {
        if ((decision.getOperator() == 0 && Math.round(Double.parseDouble(value)*100) == Integer.parseInt(decision.getValue()))) {
          return decision.getDestinationId();
        } else if (decision.getOperator() == 1 && Math.round(Double.parseDouble(value)*100) > Integer.parseInt(decision.getValue())) {
          return decision.getDestinationId();
        } else if (decision.getOperator() == 2 && Math.round(Double.parseDouble(value)*100) < Integer.parseInt(decision.getValue())) {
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
