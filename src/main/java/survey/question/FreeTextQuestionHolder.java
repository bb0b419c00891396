/*
 * Presents a free-text question, measures the typed length against the question's minimum (left)
 * and maximum (right) and reports the text as a single Answer. bind stores the question, disables
 * the next action and, when input is enabled, attaches a watcher that keeps the stored text, the
 * listener and the counter badge in step. getLabel builds a length error message from the same
 * bounds, getAnswers wraps the text, and getNextQuestionId routes only through decisions with
 * operator 3.
 */
package survey.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.Decision;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

import app.binding.QuestionFreeAnswerBinding;
import compat.ColorHelper;

public class FreeTextQuestionHolder implements QuestionView {
	
	private final QuestionFreeAnswerBinding binding;
	private final QuestionListener listener;
	private Question question;
	/**
	 * Latest text seen by the watcher or set by setAnswers; null until either one runs.
	 */
	private String text;
	
	public FreeTextQuestionHolder(Context context, QuestionListener listener) {
		this.listener = listener;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		binding = QuestionFreeAnswerBinding.inflate(inflater, null, false);
		CommonUtils.tintEditText(binding.answer);
	}
	
	@Override
	public View getView() {
		return binding.getRoot();
	}
	
	/**
	 * The badge shows how far the text is from the bounds, in the danger colour while out of range
	 * and in the base colour otherwise. With minimum 5 and maximum 10: empty text shows "-5",
	 * "abc" shows "-2", twelve characters show "+2" and seven show "7".
	 */
	private void updateCounter() {
		Context context = binding.getRoot().getContext();
		
		int counterColor = ColorHelper.getColor(context, R.color.danger_dark_base);
		int defaultColor = ColorHelper.getColor(context, R.color.bg_base);
		String leftNumber = question.getLeft();
		String rightNumber = question.getRight();
		boolean leftIsEmpty = TextUtils.isEmpty(leftNumber);
		boolean rightIsEmpty = TextUtils.isEmpty(rightNumber);
		
		String text;
		// Empty text with no minimum shows "0" in the default colour, since there is nothing to
		// fall short of.
		if(TextUtils.isEmpty(this.text)) {
			if(!leftIsEmpty) {
				text = "-" + leftNumber;
			} else {
				text = "0";
				counterColor = defaultColor;
			}
		} else {
			// Bounds that cannot be parsed count as 0, but a bound is applied only when its string
			// is non-empty.
			int leftInt = CommonUtils.parseIntOrDefault(leftNumber, 0);
			int rightInt = CommonUtils.parseIntOrDefault(rightNumber, 0);
			if(!leftIsEmpty && this.text.length() < leftInt) {
				text = "-" + (leftInt - this.text.length());
			} else if(!rightIsEmpty && this.text.length() > rightInt) {
				text = "+" + (this.text.length() - rightInt);
			} else {
				text = "" + this.text.length();
				counterColor = defaultColor;
			}
		}
		
		binding.sizeText.setText(text);
		binding.sizeText.getBackground().setColorFilter(counterColor, PorterDuff.Mode.SRC_ATOP );
	}
	
	@Override
	public String getLabel() {
		String message = "";
		
		// Each bound is checked on its own and a maximum message overwrites a minimum one; a bound
		// that is not an integer yields its message with "##" in place of the number.
		try {
			if(!TextUtils.isEmpty(question.getLeft()) && text.length() < Integer.parseInt(question.getLeft())) {
				message = SessionStore.getText("SURVEY_FREE_TEXT_MIN_CHAR_COUNT_ERROR");
				message = CommonUtils.replacePlaceholderX(message, question.getLeft());
			}
		} catch(NumberFormatException e) {
			message = SessionStore.getText("SURVEY_FREE_TEXT_MIN_CHAR_COUNT_ERROR");
			message = CommonUtils.replacePlaceholderX(message, "##");
		}
		
		try {
			if(!TextUtils.isEmpty(question.getRight()) && text.length() > Integer.parseInt(question.getRight())) {
				message = SessionStore.getText("SURVEY_FREE_TEXT_MAX_CHAR_COUNT_ERROR");
				message = CommonUtils.replacePlaceholderX(message, question.getRight());
			}
		} catch(NumberFormatException e) {
			message = SessionStore.getText("SURVEY_FREE_TEXT_MAX_CHAR_COUNT_ERROR");
			message = CommonUtils.replacePlaceholderX(message, "##");
		}
		
		return message;
	}
	
	@Override
	public void bind(Question question, SurveyGroup group, boolean globalEnabled) {
		this.question = question;
		
		binding.questionTitle.setText(question.getQuestion());
		binding.questionGroup.setText(group.getTitle());
		// Next starts disabled; from then on the watcher's calls to the listener report whether
		// text is present.
		listener.setNextEnabled(false);
		
		if(!TextUtils.isEmpty(group.getColor())) {
			int color = Color.parseColor(group.getColor());
			if (CommonUtils.isColorDark(color)) {
				binding.questionGroup.setTextColor(ColorHelper.getColor(binding.getRoot().getContext(), R.color.white_100));
			} else {
				binding.questionGroup.setTextColor(ColorHelper.getColor(binding.getRoot().getContext(), R.color.black_100));
			}
			binding.questionGroup.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP );
		} else {
			binding.questionGroup.setTextColor(CommonUtils.accentColor);
		}
		
		// The watcher is added only when input is enabled; otherwise the field is disabled and
		// keeps whatever setAnswers put in it.
		if(globalEnabled) {
			binding.answer.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) { }
				
				@Override
				public void afterTextChanged(Editable s) {
					// Each edit stores the text, reports 4 when it is empty and 0 otherwise, then
					// redraws the counter.
					text = s.toString();
					if(TextUtils.isEmpty(text)) {
						listener.onQuestionAnswered(question, 4);
					} else {
						listener.onQuestionAnswered(question, 0);
					}
					updateCounter();
				}
			});
			binding.answer.setEnabled(true);
			// The counter appears only when at least one bound is set, and is drawn once here so
			// it shows the gap before any typing.
			if(!TextUtils.isEmpty(question.getLeft()) || !TextUtils.isEmpty(question.getRight())) {
				binding.sizeText.setVisibility(View.VISIBLE);
				updateCounter();
			}
		} else {
			binding.answer.setEnabled(false);
		}
	}
	
	@Override
	public String getNextQuestionId() {
		String nextQuestion = "-2";
		// Only decisions with operator 3 count and the last one wins; with none, "-2" is returned.
		for(Decision dec : question.getDecisions()) {
			if(dec.getOperator() == 3) {
				nextQuestion = dec.getDestinationId();
			}
		}
		return nextQuestion;
	}
	
	@Override
	public void setAnswers(ArrayList answers) {
		// Only the first answer is read; when input is enabled, setText also fires the watcher,
		// which reports the restored state to the listener.
		text = ((Answer) answers.get(0)).getFreeText();
		binding.answer.setText(((Answer)answers.get(0)).getFreeText());
	}
	
	@Override
	public ArrayList getAnswers() {
		// Empty or unset text yields null rather than an empty list.
		if(TextUtils.isEmpty(text)) { return null; }
		
		ArrayList<Answer> answers = new ArrayList<>();
		Answer answerObj = new Answer();
		answerObj.setId(question.getId());
		// The value is fixed at "0"; the content itself travels in the free-text field.
		answerObj.setValue("0");
		answerObj.setFreeText(text);
		answers.add(answerObj);
		return answers;
	}
	
}
