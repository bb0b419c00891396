/*
 * Shows a five-step scale of icons and stores the chosen step as one of the strings in
 * optionValues. A click dims all icons, restores the clicked one and records the value picked by
 * that icon's tag, which bind sets to an index into optionValues. getNextQuestionId reads each
 * decision's value as such an index, setAnswers redraws a saved value, and getAnswers exports it.
 */
package survey.question;

import androidx.core.content.ContextCompat;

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

import app.binding.ScaleQuestionBinding;

public class ScaleQuestionView implements QuestionView {

    private final QuestionListener listener;

    private final ScaleQuestionBinding binding;

    /**
     * Indexed by icon tags 0 to 4 and by decision values; "0.50" keeps its text form in answers
     * and equals 0.5 once parsed.
     */
    private final String[] optionValues = {"0", "0.25", "0.50", "0.75", "1"};

    /**
     * Chosen step text; null means unanswered.
     */
    private String value;
    private Question question;

    /**
     * Shared by all five icons; the clicked view's Integer tag picks the value, so a click on
     * scale75, tagged 3, stores "0.75".
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dimAllIcons();
            undimIcon((ImageView) view);
            value = optionValues[(Integer) view.getTag()];
            listener.onQuestionAnswered(question, 0);
        }
    };

    public ScaleQuestionView(Context context, QuestionListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ScaleQuestionBinding.inflate(inflater, null, false);


    }

    private void dimAllIcons() {
        dimIcon(binding.scale0);
        dimIcon(binding.scale25);
        dimIcon(binding.scale50);
        dimIcon(binding.scale75);
        dimIcon(binding.scale100);
    }

    private void dimIcon(ImageView image) {
        // An alpha of 125 out of 255 shows the icon at about half opacity.
        image.getDrawable().setAlpha(125);
    }

    private void undimAll() {
        undimIcon(binding.scale0);
        undimIcon(binding.scale25);
        undimIcon(binding.scale50);
        undimIcon(binding.scale75);
        undimIcon(binding.scale100);
    }

    private void undimIcon(ImageView image) {
        image.getDrawable().setAlpha(255);
    }

    /**
     * Compares against the exact float steps: "0.50" parses to 0.5f and lights scale50, while a
     * value outside the five leaves every icon dimmed.
     */
    private void showValue(float value) {
        dimAllIcons();
        if (value == 0) {
            undimIcon(binding.scale0);
        } else if (value == 0.25f) {
            undimIcon(binding.scale25);
        } else if (value == 0.50f) {
            undimIcon(binding.scale50);
        } else if(value == 0.75f) {
            undimIcon(binding.scale75);
        } else if (value == 1) {
            undimIcon(binding.scale100);
        }

    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public void bind(Question question, SurveyGroup group, boolean surveyEditable ) {

        this.question = question;
        binding.questionText.setText(question.getQuestion());
        binding.groupTitle.setText(group.getTitle());
        // Next stays disabled until a click reports the answer.
        listener.setNextEnabled(false);

        //Color for title
        if (!TextUtils.isEmpty(group.getColor())) {
            // Color.parseColor throws IllegalArgumentException on an unparsable group colour.
            int color = Color.parseColor(group.getColor());
            boolean isDark = CommonUtils.isColorDark(color);
            // White text on dark group colours and black on light ones keeps the header readable
            // over its tint.
            if (isDark) {
                binding.groupTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(),R.color.white_100));
            } else {
                binding.groupTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(),R.color.black_100));
            }
            binding.groupTitle.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.groupTitle.setTextColor(CommonUtils.accentColor);
        }

        // Each bind restores all icons to full opacity and clears the previous value.
        undimAll();
        value = null;
        // Listeners and tags are set only for editable surveys, so a read-only bind adds no click
        // handling.
        if (surveyEditable) {
            binding.scale0.setOnClickListener(clickListener);
            binding.scale0.setTag(0);

            binding.scale25.setOnClickListener(clickListener);
            binding.scale25.setTag(1);

            binding.scale50.setOnClickListener(clickListener);
            binding.scale50.setTag(2);

            binding.scale75.setOnClickListener(clickListener);
            binding.scale75.setTag(3);

            binding.scale100.setOnClickListener(clickListener);
            binding.scale100.setTag(4);
        }


    }


    @Override
    public String getNextQuestionId() {
        String nextId = "-2";
        if (value != null) {
            // Operator 3 always matches; the last matching decision wins
            for (Decision decision : question.getDecisions()) {
                if (decision.getOperator() == 3 ||
                        value.equals(optionValues[Integer.parseInt(decision.getValue())])) {
                    nextId = decision.getDestinationId();
                }
            }
        }

        return nextId;
    }


    @Override
    public void setAnswers(ArrayList answers) {
        // Only the first Answer is read; its value must parse as a float, or Float.parseFloat
        // throws.
        this.value = ((Answer) answers.get(0)).getValue();
        showValue(Float.parseFloat(((Answer) answers.get(0)).getValue()));
    }

    @Override
    public ArrayList getAnswers() {
        // Returns null, not an empty list, when no step is chosen.
        if (value != null) {
            ArrayList answers = new ArrayList();
            Answer answer = new Answer();
            answer.setId(this.question.getId());
            answer.setValue(value);
            answers.add(answer);
            return answers;
        }

        return null;
    }

    @Override
    public View getView() {
        return this.binding.getRoot();
    }
}
