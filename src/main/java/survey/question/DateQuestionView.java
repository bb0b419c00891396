/*
 * Shows a single-date question on a calendar, keeps the picked day as yyyy-MM-dd text, and picks
 * the next question by comparing that text with each decision's date. bind fills the question and
 * group header, wires the calendar when the survey is editable, sizes and draws it, and may
 * pre-answer the question. setAnswers restores a saved answer into the same date field and
 * calendar. getNextQuestionId and getAnswers both read that field, so they reflect whichever of a
 * calendar tap, the required pre-answer or setAnswers ran last.
 */
package survey.question;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.Decision;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.binding.DateQuestionBinding;
import calendar.CalendarClickData;
import calendar.CalendarClickListener;

public class DateQuestionView implements QuestionView {

    /**
     * Host that receives answer reports and the next-button state, and supplies the Activity used
     * to measure the screen.
     */
    private final QuestionListener listener;

    private final DateQuestionBinding binding;

    /**
     * Selected day as yyyy-MM-dd text; null or empty means unanswered.
     */
    private String date;

    private Question question;
    /**
     * Rebuilt on each getAnswers call and holds the last list returned.
     */
    private ArrayList answers;


    public DateQuestionView(Context context, QuestionListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the host attaches the root returned by getView.
        binding = DateQuestionBinding.inflate(inflater, null, false);


    }
    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public void bind(Question question, SurveyGroup group, boolean surveyEditable) {
        this.question = question;
        binding.questionText.setText(question.getQuestion());
        binding.groupTitle.setText(group.getTitle());
        // Next stays disabled until onQuestionAnswered is reported, by a tap or by the required
        // pre-answer.
        listener.setNextEnabled(false);

        //Color for title
        if (!TextUtils.isEmpty(group.getColor())) {
            // Color.parseColor throws IllegalArgumentException if the group colour is not a
            // parsable colour string.
            int color = Color.parseColor(group.getColor());
            boolean isDark = CommonUtils.isColorDark(color);
            // Dark group colours get white title text and light ones black, so the text stays
            // readable over the tinted background.
            if (isDark) {
                binding.groupTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(),R.color.white_100));
            } else {
                binding.groupTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(),R.color.black_100));
            }
            binding.groupTitle.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.groupTitle.setTextColor(CommonUtils.accentColor);
        }

        // In read-only mode no click listener is set, so taps leave date unchanged.
        if (surveyEditable) {
            calendar().setClickCell(new CalendarClickListener() {
                @Override
                public void onCellClick(int year, int month, int day, CalendarClickData clickData) {
                    // The +1 turns the callback's month into the 1-based month the yyyy-MM-dd text
                    // needs, and padTwoDigits is applied to the month and day fields.
                    date = year + "-" + CommonUtils.padTwoDigits(month + 1) + "-" + CommonUtils.padTwoDigits(day);
                    listener.onQuestionAnswered(question, 0);

                    // Parsing back and calling setDate redraws the calendar on the chosen day; if
                    // parsing returns null, date is still kept but the calendar is not moved.
                    Date parsedDate = DateUtils.parseDateWithFormat(date, "yyyy-MM-dd");
                    if (parsedDate != null) {
                        calendar().setDate(parsedDate.getTime());
                        calendar().renderCalendar();
                    }
                }
            });
        }
        Display display = listener.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The calendar spans the display width less 24 dp converted to pixels.
        int width = size.x - DimenUtils.dpToPx(24);

        calendar().setColor(CommonUtils.accentColor);
        calendar().setWidth(width);
        calendar().renderCalendar();

        // A required question starts answered with today's date, so it can be passed without a
        // tap.
        if (question.getRequired() == 1) {
            date = DateUtils.formatLocalized(Calendar.getInstance().getTime(), "yyyy-MM-dd");
            listener.onQuestionAnswered(question, 0);
        }

    }

    @Override
    public String getNextQuestionId() {
        // Decisions are tried in list order and the first match wins; operator 0 uses
        // isSameDayParsed, 1 isAfterParsed, 2 isBeforeParsed, and 3 matches any date.
        if (date != null) {
            for (Decision decision : question.getDecisions()) {
                if (decision.getOperator() == 0 &&
                        DateUtils.isSameDayParsed(date, decision.getValueDate(), "yyyy-MM-dd")) {
                    return decision.getDestinationId();
                }

                if (decision.getOperator() == 1 &&
                        DateUtils.isAfterParsed(date,
                                decision.getValueDate(), "yyyy-MM-dd")) {
                    return decision.getDestinationId();
                }

                if (decision.getOperator() == 2 &&
                        DateUtils.isBeforeParsed(date,
                                decision.getValueDate(), "yyyy-MM-dd")) {
                    return decision.getDestinationId();
                }

                if (decision.getOperator() == 3) {
                    return decision.getDestinationId();
                }
            }
        }

        // -2 is returned when no date is set or no decision matches.
        return "-2";
    }


    @Override
    public void setAnswers(ArrayList answers) {
        // Only the first Answer is read; the list must not be empty, or get(0) throws
        // IndexOutOfBoundsException.
        this.date = ((Answer) answers.get(0)).getFreeText();
        if (!TextUtils.isEmpty(this.date)) {
            Date dateParsed = DateUtils.parseDateWithFormat(this.date, "yyyy-MM-dd");
            if (dateParsed != null) {
                calendar().setDate(dateParsed.getTime());
                calendar().renderCalendar();
            }
        }

    }

    @Override
    public ArrayList getAnswers() {
        answers = new ArrayList();
        // An empty or null date yields an empty list, not null.
        if (!TextUtils.isEmpty(this.date)) {
            Answer answer = new Answer();
            answer.setId(this.question.getId());
            answer.setFreeText(date);
            answers.add(answer);
        }
        return this.answers;
    }

    @Override
    public View getView() {
        return this.binding.getRoot();
    }

    /**
     * The calendar binding is cast to CalendarEvents to reach setDate, setColor, setWidth and
     * renderCalendar.
     */
    private CalendarEvents calendar() {
        return (CalendarEvents) binding.calendar;
    }
}
