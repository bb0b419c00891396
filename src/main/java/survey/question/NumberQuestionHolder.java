/*
 * Presents a numeric question whose field accepts only digits, plus a single comma when decimals
 * are allowed, and reports the entry as one free-text Answer. bind stores the question, sets the
 * input type and allowed characters, writes the bound hints and, when input is enabled, attaches a
 * watcher that updates the listener and the allowed characters after every edit. getLabel checks
 * the value against the question's minimum (left) and maximum (right), and getNextQuestionId picks
 * the first decision whose comparison holds.
 */
package survey.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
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

import app.binding.NumberBinding;
import compat.ColorHelper;

public class NumberQuestionHolder implements QuestionView {
	
	/**
	 * The comma is the only decimal mark the key listener accepts, and the hint text asks the user
	 * to use it.
	 */
	private final CharSequence separator = ",";
	private final String digitsWithSeparator = "0123456789" + separator;
	private final String digits = "0123456789";
	
	private final NumberBinding binding;
	private final QuestionListener listener;
	private final boolean allowDecimals;
	private Question question;
	private String text;
	
	public NumberQuestionHolder(Context context, QuestionListener listener, boolean allowDecimals) {
		this.listener = listener;
		this.allowDecimals = allowDecimals;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		binding = NumberBinding.inflate(inflater, null, false);
		CommonUtils.tintEditText(binding.answer);
	}
	
	@Override
	public View getView() {
		return binding.getRoot();
	}
	
	/**
	 * Adds a minimum line and a maximum line only for bounds that are set, each ending in a
	 * newline, then the comma hint when decimals are allowed.
	 */
	private void updateHints() {
		StringBuilder rules = new StringBuilder();
		if(!TextUtils.isEmpty(question.getLeft())) {
			rules.append(SessionStore.getText("MINIMUM"))
					.append(": ").append(question.getLeft()).append("\n");
		}
		if(!TextUtils.isEmpty(question.getRight())) {
			rules.append(SessionStore.getText("MAX"))
					.append(": ").append(question.getRight()).append("\n");
		}
		if(allowDecimals) {
			rules.append(SessionStore.getText("SURVEY_USE_COMMA_FOR_DECIMALS"));
		}
		
		binding.rulesText.setText(rules);
	}
	
	@Override
	public String getLabel() {
		StringBuilder errorMessage = new StringBuilder();
		
		// Bounds are checked for required questions even when nothing is typed, and for optional
		// ones only once something is entered.
		if(question.getRequired() == 1 || !TextUtils.isEmpty(text)) {
			
			try {
				// Both messages can appear together, each on its own line; an exception while
				// parsing or comparing is caught and leaves whatever was built up to that point.
				if(!TextUtils.isEmpty(question.getLeft())) {
					double userValue = CommonUtils.parseDoubleSafe(text);
					double leftValue = CommonUtils.parseDoubleSafe(question.getLeft());
					if(userValue < leftValue) {
						errorMessage.append(SessionStore.getText("SURVEY_ERROR_SMALLER_THAN_MIN"))
								.append("\n");
					}
				}
				if(!TextUtils.isEmpty(question.getRight())) {
					double userValue = CommonUtils.parseDoubleSafe(text);
					double rightValue = CommonUtils.parseDoubleSafe(question.getRight());
					if(userValue > rightValue) {
						errorMessage.append(SessionStore.getText("SURVEY_ERROR_LARGER_THAN_MAX"))
								.append("\n");
					}
				}
			} catch(Exception e) {
				// values that cannot be compared add no message
			}
		}
		
		return errorMessage.toString();
	}
	
	@Override
	public void bind(Question q, SurveyGroup group, boolean globalEnabled) {
		this.question = q;
		binding.questionTitle.setText(q.getQuestion());
		binding.questionGroup.setText(group.getTitle());
		// The input type chooses the soft keyboard, while the DigitsKeyListener limits accepted
		// characters to digits and comma with decimals, or digits alone otherwise.
		if(allowDecimals) {
			binding.answer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			binding.answer.setKeyListener(DigitsKeyListener.getInstance(digitsWithSeparator));
		} else {
			binding.answer.setInputType(InputType.TYPE_CLASS_NUMBER);
			binding.answer.setKeyListener(DigitsKeyListener.getInstance(digits));
		}
		updateHints();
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
		
		if(globalEnabled) {
			binding.answer.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Each edit stores the text and reports 4 to the listener when it is empty, 0
					// otherwise.
					text = s.toString();
					if(TextUtils.isEmpty(text)) {
						listener.onQuestionAnswered(question, 4);
					} else {
						listener.onQuestionAnswered(question, 0);
					}
					
					// the separator may be typed only once
					String source = !s.toString().contains(separator) && allowDecimals ? digitsWithSeparator : digits;
					// Swapping the listener after each edit means deleting the comma makes it
					// typable again when decimals are allowed.
					binding.answer.setKeyListener(DigitsKeyListener.getInstance(source));
				}
			});
			binding.answer.setEnabled(true);
		} else {
			binding.answer.setEnabled(false);
		}
		
	}
	
	@Override
	public String getNextQuestionId() {
		String nextQuestion = "-2";
		// Without typed or restored text no decision is evaluated and "-2" is returned.
		if(text == null) { return nextQuestion; }
		// Decisions are checked in order and the first that holds wins: operator 0 needs an exact
		// string match, 1 a larger number, 2 a smaller one, and 3 always holds. With text "7" and
		// decisions [operator 1 value "10", operator 2 value "10"], the first fails and the second
		// is taken.
		for(Decision dec : question.getDecisions()) {
			if(dec.getOperator() == 0 && text.equals(dec.getValue())) {
				nextQuestion = dec.getDestinationId();
				break;
			} else if(dec.getOperator() == 1 && CommonUtils.parseDoubleSafe(text) > CommonUtils.parseDoubleSafe(dec.getValue())) {
				nextQuestion = dec.getDestinationId();
				break;
			} else if(dec.getOperator() == 2 && CommonUtils.parseDoubleSafe(text) < CommonUtils.parseDoubleSafe(dec.getValue())) {
				nextQuestion = dec.getDestinationId();
				break;
			} else if(dec.getOperator() == 3) {
				nextQuestion = dec.getDestinationId();
				break;
			}
		}
		
		return nextQuestion;
	}
	
	@Override
	public void setAnswers(ArrayList answers) {
		// Only the first answer is read; its free text refills the field, and when input is
		// enabled setText also runs the watcher.
		text = ((Answer)answers.get(0)).getFreeText();
		binding.answer.setText(((Answer)answers.get(0)).getFreeText());
	}
	
	@Override
	public ArrayList getAnswers() {
		// Empty or unset text yields null; otherwise a single answer with value "0" and the entry
		// as its free text.
		if(TextUtils.isEmpty(text)) { return null; }
		
		ArrayList<Answer> answers = new ArrayList<>();
		Answer answerObj = new Answer();
		answerObj.setId(question.getId());
		answerObj.setValue("0");
		answerObj.setFreeText(text);
		answers.add(answerObj);
		return answers;
	}
	
}
