/*
 * Shows a question as a list of option views separated by thin dividers, tracks which options are
 * checked, and turns the checked options into Answer objects for a QuestionListener. bind must run
 * first: it stores the question, builds the option views and, when input is enabled, attaches
 * click handlers that allow either one selection or several up to a maximum. setAnswers restores a
 * saved selection and, if the listener reports the question as answered, colours each option by
 * correctness. getAnswers rebuilds the answer list from the checked views, and getNextQuestionId
 * matches that list against the question's decisions.
 */
package survey.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.Decision;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.QuestionOption;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.utils.CommonUtils;

import java.util.ArrayList;

import app.binding.MultipleQuestionBinding;
import compat.ColorHelper;

public class ChoiceQuestionHolder implements QuestionView {
	
	private final Context context;
	private final MultipleQuestionBinding binding;
	private final QuestionListener listener;
	private Question question;
	
	/**
	 * When false, any click first clears every option, so at most one stays checked; when true,
	 * the number of checks is capped by the question's maximum.
	 */
	private boolean multiSelect;
	/**
	 * Running count of checked options, used both for the multi-select cap and to tell the
	 * listener when nothing is selected.
	 */
	private int selectedCount;
	
	/**
	 * Set by setAnswers or rebuilt by getAnswers; getNextQuestionId reads it, so routing reflects
	 * whichever of those two calls ran last.
	 */
	ArrayList<Answer> selectedAnswers;
	
	/**
	 * Collects the image of each option that has one; replaced with a fresh list on every bind
	 * call whose question has options.
	 */
	private ArrayList<MultimediaFile> multimediaFiles = new ArrayList<>();
	
	public ChoiceQuestionHolder(Context context, QuestionListener listener, boolean multiSelect) {
		this.context = context;
		this.listener = listener;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		binding = MultipleQuestionBinding.inflate(inflater, null, false);
		
		this.multiSelect = multiSelect;
		selectedCount = 0;
	}
	
	@Override
	public View getView() {
		return binding.getRoot();
	}
	
	/**
	 * Stops scanning at the first option with a non-empty image and enables the next action only
	 * if one was found; a null option list disables it.
	 */
	private void notifyImageOptions(Question question) {
		boolean hasImageOptions = false;
		for(int i = 0; question.getOptions() != null && i < question.getOptions().size() && !hasImageOptions; i++) {
			if(!TextUtils.isEmpty(question.getOptions().get(i).getImage())) {
				hasImageOptions = true;
			}
		}
		listener.setNextEnabled(hasImageOptions);
	}
	
	@Override
	public String getLabel() {
		return "";
	}
	
	@Override
	public void bind(Question question, SurveyGroup group, boolean globalEnabled) {
		this.question = question;
		
		binding.questionTitle.setText(question.getQuestion());
		binding.questionGroup.setText(group.getTitle());
		notifyImageOptions(question);
		
		// A group colour picks white or black label text, depending on whether the colour is dark,
		// and tints the label background; without a colour the text takes the accent colour.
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
		
		if(this.question.getOptions() != null) {
			multimediaFiles = new ArrayList<>();
			for(int i = 0; i < this.question.getOptions().size(); i++) {
				// A divider goes before every option except the first, so n options yield n-1
				// dividers and the container alternates option, divider, option.
				if(i>0) {
					binding.multiOptions.addView(createDivider());
				}
				final QuestionOption option = this.question.getOptions().get(i);
				
				final OptionView optionView = new OptionView(context, option);
				
				if(!TextUtils.isEmpty(option.getImage())) {
					multimediaFiles.add(new MultimediaFile(option.getImage(), CommonUtils.getExtensionFromUrl(option.getImage()), true));
				}
				
				// With input disabled no click handler is set, so the options are shown but cannot
				// be toggled.
				if(globalEnabled) {
					optionView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							OptionView clickedOptionView = (OptionView) view;
							
							// Single-select resets the count and unchecks every child; the
							// instanceof test skips the dividers.
							if(!multiSelect) {
								selectedCount = 0;
								for(int i = 0; i < binding.multiOptions.getChildCount(); i++) {
									if(binding.multiOptions.getChildAt(i) instanceof OptionView) {
										((OptionView)binding.multiOptions.getChildAt(i)).setChecked(false);
									}
								}
							}
							
							if(clickedOptionView.isChecked()) {
								selectedCount--;
								clickedOptionView.setChecked(false);
							} else {
								// In multi-select with a maximum of 3 and three options already
								// checked, a click on a fourth is ignored: the count stays 3 and
								// no callback fires.
								if(!multiSelect || selectedCount < question.getQuestionMax()) {
									selectedCount++;
									clickedOptionView.setChecked(true);
									listener.onQuestionAnswered(question, 0);
								}
							}
							
							// Once the count reaches zero or below, the listener receives 4
							// instead of the 0 sent after a check.
							if(selectedCount <= 0) {
								listener.onQuestionAnswered(question, 4);
							}
						}
					});
				}
				
				binding.multiOptions.addView(optionView);
			}
		}
	}
	
	@Override
	public String getNextQuestionId() {
		String nextQuestion = "-2";
		// Before setAnswers or getAnswers has filled the list there is nothing to match, so the
		// default "-2" is returned.
		if(selectedAnswers == null) { return nextQuestion; }
		for(Answer answerObj : selectedAnswers) {
			// Every answer is tested against every decision without stopping, so the last matching
			// pair sets the result; a decision with operator 3 matches any answer.
			for(Decision dec : question.getDecisions()) {
				if(dec.getOperator() == 3 || answerObj.getValue().equals(dec.getValue())) {
					nextQuestion = dec.getDestinationId();
				}
			}
		}
		return nextQuestion;
	}
	
	@Override
	public void setAnswers(ArrayList answers) {
		selectedAnswers = answers;
		for(int i = 0; i < binding.multiOptions.getChildCount(); i++) {
			View view = binding.multiOptions.getChildAt(i);
			if(view instanceof OptionView) {
				OptionView optionView = (OptionView)view;
				
				boolean selected = false;
				
				// An option counts as selected if its score equals the value of any answer; the
				// flag keeps it from being counted twice when several answers share that value.
				for(int j = 0; j < answers.size(); j++) {
					if(!selected) {
						
						if(optionView.getScore().equals(((Answer)answers.get(j)).getValue())) {
							selected = true;
							
							selectedCount++;
						}
					}
				}
				optionView.setChecked(selected);
				if(listener.isAnswered()) {
					// 1: selected and correct, 0: neither selected nor correct, 2: otherwise
					optionView.setOptionBackground(selected && optionView.isCorrectOption() ? 1 :
								(!selected && !optionView.isCorrectOption() ? 0 : 2));
				}
				
			}
		}
	}
	
	@Override
	public ArrayList getAnswers() {
		selectedAnswers = new ArrayList<>();
		
		// Only checked OptionView children produce answers, each carrying the question id and the
		// option's score as its value.
		for(int i = 0; i < binding.multiOptions.getChildCount(); i++) {
			if(binding.multiOptions.getChildAt(i) instanceof OptionView) {
				OptionView optionView = (OptionView) binding.multiOptions.getChildAt(i);
				if(optionView.isChecked()) {
					Answer answerObj = new Answer();
					answerObj.setId(question.getId());
					answerObj.setValue(optionView.getScore());						
					selectedAnswers.add(answerObj);
				}
			}
		}
		
		return selectedAnswers;
	}
	
	public View createDivider() {
		View viewTop = new View(context);
		viewTop.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2));
		viewTop.setBackgroundColor(context.getResources().getColor(R.color.neutral_dark));
		viewTop.setAlpha(0.3f);
		return viewTop;
	}
	
}
