/*
 * Presents a rating question as four tappable images, keeping the chosen one at full opacity and
 * dimming the rest. bind clears the selection, restores full opacity and, when input is enabled,
 * tags each image with an index into the values table and attaches one shared click handler.
 * getAnswers reports the chosen value string, setAnswers restores it and updates the images, and
 * getNextQuestionId matches decisions by index into the same table.
 */
package survey.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.Decision;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.utils.CommonUtils;

import java.util.ArrayList;

import app.binding.RatingBinding;
import compat.ColorHelper;

public class RatingQuestionHolder implements QuestionView {
	
	/**
	 * Selectable rating values; image tags and decision values both index into this array.
	 */
	private final String[] values = {"0", "0.25", "0.50", "0.75", "1"};
	/**
	 * Null until a click or setAnswers, which makes getAnswers return null and routing return
	 * "-2".
	 */
	private String selectedValue;
	
	private final QuestionListener listener;
	
	private final RatingBinding binding;
	private Question question;
	
	public RatingQuestionHolder(Context context, QuestionListener listener) {
		this.listener = listener;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		binding = RatingBinding.inflate(inflater, null, false);
	}
	
	@Override
	public View getView() {
		return binding.getRoot();
	}
	
	@Override
	public String getLabel() {
		return "";
	}
	
	/**
	 * Dims all four images, returns the clicked one to full opacity, stores its value and reports
	 * 0 to the listener.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dimAllImages();
			showImage((ImageView) v);
			
			// the view's tag is the index into values
			selectedValue = values[(int) v.getTag()];
			listener.onQuestionAnswered(question, 0);
		}
	};
	
	@Override
	public void bind(Question q, SurveyGroup group, boolean globalEnabled) {
		this.question = q;
		// Clears any earlier choice so a rebound view starts unanswered.
		selectedValue = null;
		
		binding.questionTitle.setText(q.getQuestion());
		binding.questionGroup.setText(group.getTitle());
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
		
		// All images start at full opacity until a choice is made.
		showAllImages();
		
		// Tags are set only together with the listeners; tapping the image tagged 3, for example,
		// stores values[3], which is "0.75".
		if(globalEnabled) {
			binding.optionZero.setOnClickListener(clickListener);
			binding.optionZero.setTag(0);
			binding.optionQuarter.setOnClickListener(clickListener);
			binding.optionQuarter.setTag(1);
			binding.optionThreeQuarters.setOnClickListener(clickListener);
			binding.optionThreeQuarters.setTag(3);
			binding.optionFull.setOnClickListener(clickListener);
			binding.optionFull.setTag(4);
		}
	}
	
	private void dimAllImages() {
		dimImage(binding.optionZero);
		dimImage(binding.optionQuarter);
		dimImage(binding.optionThreeQuarters);
		dimImage(binding.optionFull);
	}
	
	private void dimImage(ImageView imageView) {
		// Alpha works on the drawable on a 0 to 255 scale, so 125 is roughly half opacity.
		imageView.getDrawable().setAlpha(125);
	}
	
	private void showAllImages() {
		showImage(binding.optionZero);
		showImage(binding.optionQuarter);
		showImage(binding.optionThreeQuarters);
		showImage(binding.optionFull);
	}
	
	private void showImage(ImageView imageView) {
		imageView.getDrawable().setAlpha(255);
	}
	
	@Override
	public String getNextQuestionId() {
		String nextQuestion = "-2";
		if(selectedValue == null) { return nextQuestion; }
		for(Decision dec : question.getDecisions()) {
			// Decision values are parsed as integer indices into values and compared as strings
			// with the stored value; every decision is tried, the last match wins, and operator 3
			// always matches.
			if(dec.getOperator() == 3 || selectedValue.equals(values[Integer.parseInt(dec.getValue())])) {
				nextQuestion = dec.getDestinationId();
			}
		}
		return nextQuestion;
	}
	
	@Override
	public void setAnswers(ArrayList answers) {
		selectedValue = ((Answer) answers.get(0)).getValue();
		
		float value = Float.parseFloat(((Answer) answers.get(0)).getValue());
		highlightForValue(value);
	}
	
	/**
	 * The value is compared as a number, so "1" and "1.0" both light the full image; a value that
	 * matches no case leaves all four images dimmed.
	 */
	private void highlightForValue(float value) {
		dimAllImages();
		if(value == 0.0f) {
			showImage(binding.optionZero);
		} else if(value == 0.25f) {
			showImage(binding.optionQuarter);
		} else if(value == 0.75f) {
			showImage(binding.optionThreeQuarters);
		} else if(value == 1.0f) {
			showImage(binding.optionFull);
		}
	}
	
	@Override
	public ArrayList getAnswers() {
		// With no selection, null is returned rather than an empty list.
		if(selectedValue == null) { return null; }
		
		ArrayList<Answer> answers = new ArrayList<>();
		Answer answerObj = new Answer();
		answerObj.setId(question.getId());
		answerObj.setValue(selectedValue);
		answers.add(answerObj);
		return answers;
	}
	
}
