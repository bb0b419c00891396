/*
 * Shows a date-and-time question with a calendar and a 24-hour TimePicker, and stores the answer
 * as "yyyy-MM-dd HH:mm" text. The calendar sets datePart and the picker sets timePart. Each change
 * rebuilds dateTime from both parts and reports the question answered only once both are present.
 * setAnswers splits a saved value back into the two parts and moves both widgets to it, and the
 * required pre-answer splits the current time the same way. getNextQuestionId compares dateTime
 * with each decision at minute precision, and getAnswers exports it unchanged.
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
import android.widget.TimePicker;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.Decision;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.binding.QuestionDateTimeBinding;
import calendar.CalendarClickData;
import calendar.CalendarClickListener;

public class DateTimeQuestionView implements QuestionView {

    private final QuestionListener listener;

    private final QuestionDateTimeBinding binding;

    /**
     * Date half as yyyy-MM-dd; empty until a day is tapped, the pre-answer runs or setAnswers
     * restores it.
     */
    private String datePart = "";

    /**
     * Time half as HH:mm; empty until the picker changes, a day is tapped, or a value is restored.
     */
    private String timePart = "";

    /**
     * Joined value datePart + " " + timePart, which is the value exported and used for routing.
     */
    private String dateTime;

    private Question question;
    private ArrayList answers;


    public DateTimeQuestionView(Context context, QuestionListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = QuestionDateTimeBinding.inflate(inflater, null, false);


    }
    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public void bind(Question question, SurveyGroup group, boolean surveyEditable) {
        this.question = question;
        binding.questionTitle.setText(question.getQuestion());
        binding.questionGroup.setText(group.getTitle());
        // Next stays disabled until a later onQuestionAnswered report.
        listener.setNextEnabled(false);

        //Color for title
        if (!TextUtils.isEmpty(group.getColor())) {
            // Color.parseColor throws IllegalArgumentException on an unparsable group colour.
            int color = Color.parseColor(group.getColor());
            boolean isDark = CommonUtils.isColorDark(color);
            // White text on dark group colours and black on light ones keeps the header readable
            // over its tinted background.
            if (isDark) {
                binding.questionGroup.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(),R.color.white_100));
            } else {
                binding.questionGroup.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(),R.color.black_100));
            }
            binding.questionGroup.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.questionGroup.setTextColor(CommonUtils.accentColor);
        }

        if (surveyEditable) {
            binding.calendarView.setClickCell(new CalendarClickListener() {
                @Override
                public void onCellClick(int year, int month, int day, CalendarClickData clickData) {
                    // The +1 maps the callback's month to the 1-based month of the yyyy-MM-dd
                    // text.
                    datePart = year + "-" + CommonUtils.padTwoDigits(month + 1) + "-" +
                            CommonUtils.padTwoDigits(day);
                    // An unset time part is taken from the time the picker shows before the parts
                    // are joined. The answer is reported only once both parts are present.
                    if (TextUtils.isEmpty(timePart)) {
                        timePart = CommonUtils.padTwoDigits(binding.timeView.getHour()) + ":" +
                                CommonUtils.padTwoDigits(binding.timeView.getMinute());
                    }
                    // Rebuilt on each tap, so picking a new day keeps the current time part.
                    dateTime = datePart + " " + timePart;

                    if (!TextUtils.isEmpty(datePart) && !TextUtils.isEmpty(timePart)) {
                        listener.onQuestionAnswered(question, 0);
                    }

                    // A parse result moves the calendar to that day; if it is null, dateTime is
                    // still kept.
                    Date parsedDate = DateUtils.parseDateWithFormat(dateTime, "yyyy-MM-dd");
                    if (parsedDate != null) {
                        binding.calendarView.setDate(parsedDate.getTime());
                        binding.calendarView.renderCalendar();
                    }
                }
            });
        }
        else {
            // Read-only mode sets no calendar listener and disables the picker, so neither can
            // change the answer; the time listener below is still attached.
            binding.timeView.setEnabled(false);
        }
        binding.titleDate.setText(SessionStore.getText("SELECT_DATE"));
        binding.titleTime.setText(SessionStore.getText("CHOOSE_HOUR"));
        Display display = listener.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The calendar width is the display width less 24 dp converted to pixels.
        int width = size.x - DimenUtils.dpToPx(24);

        binding.calendarView.setColor(CommonUtils.accentColor);
        binding.calendarView.setWidth(width);
        binding.calendarView.renderCalendar();

        // 24-hour mode keeps the picker's hour in 0 to 23, matching the HH field of the stored
        // text.
        binding.timeView.setIs24HourView(true);

        binding.timeView.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                // If no day has been picked yet, timePart is stored but no answer is reported.
                timePart = CommonUtils.padTwoDigits(hour) + ":" + CommonUtils.padTwoDigits(minute);
                dateTime = datePart + " " + timePart;
                if (!TextUtils.isEmpty(datePart) && !TextUtils.isEmpty(timePart)) {
                    listener.onQuestionAnswered(question, 0);
                }
            }
        });

        // A required question is pre-answered with the current date and time. datePart and
        // timePart are set from the same value, so a later calendar or picker change rebuilds
        // dateTime from those parts.
        if (question.getRequired() == 1) {
            dateTime = DateUtils.formatLocalized(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm");
            // The formatted text has one space between date and time, so the split yields the
            // "yyyy-MM-dd" and "HH:mm" halves.
            datePart = dateTime.substring(0, dateTime.indexOf(" "));
            timePart = dateTime.substring(dateTime.indexOf(" ") + 1);
            listener.onQuestionAnswered(question, 0);
        }

    }

    @Override
    public String getNextQuestionId() {
        // Decisions are tried in list order and the first match wins; operator 0 uses
        // isSameMinuteParsed, 1 isAfterParsed, 2 isBeforeParsed, and 3 matches any value.
        if (dateTime != null) {
            for (Decision decision : question.getDecisions()) {
                if (decision.getOperator() == 0 &&
                        DateUtils.isSameMinuteParsed(dateTime, decision.getValueDate(),
                                "yyyy-MM-dd HH:mm")) {
                    return decision.getDestinationId();
                }

                if (decision.getOperator() == 1 &&
                        DateUtils.isAfterParsed(dateTime, decision.getValueDate(),
                                "yyyy-MM-dd HH:mm")) {
                    return decision.getDestinationId();
                }

                if (decision.getOperator() == 2 &&
                        DateUtils.isBeforeParsed(dateTime, decision.getValueDate(),
                                "yyyy-MM-dd HH:mm")) {
                    return decision.getDestinationId();
                }

                if (decision.getOperator() == 3) {
                    return decision.getDestinationId();
                }
            }
        }

        // -2 is returned when dateTime is null or no decision matches.
        return "-2";
    }


    @Override
    public void setAnswers(ArrayList answers) {
        // Only the first Answer is read, so the list must hold at least one.
        this.dateTime = ((Answer) answers.get(0)).getFreeText();
        if (!TextUtils.isEmpty(this.dateTime)) {
            // The parse gates the split below: a value that parses to null is kept in dateTime but
            // leaves the parts and widgets unchanged.
            Calendar calendar = DateUtils.parseCalendar(this.dateTime);
            if (calendar != null) {
                // Splits at the first space into the date and time halves, as the required
                // pre-answer does.
                datePart = dateTime.substring(0, dateTime.indexOf(" "));
                timePart = dateTime.substring(dateTime.indexOf(" ") + 1);
                binding.calendarView.setDate(calendar.getTimeInMillis());
                binding.calendarView.renderCalendar();

                // HOUR_OF_DAY runs from 0 to 23, matching the 24-hour picker.
                binding.timeView.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                binding.timeView.setMinute(calendar.get(Calendar.MINUTE));
            }
        }

    }

    @Override
    public ArrayList getAnswers() {
        answers = new ArrayList();
        // No value gives an empty list, not null.
        if (!TextUtils.isEmpty(dateTime)) {
            Answer answer = new Answer();
            answer.setId(this.question.getId());
            answer.setFreeText(dateTime);
            answers.add(answer);
        }
        return this.answers;
    }

    @Override
    public View getView() {
        return this.binding.getRoot();
    }
}
