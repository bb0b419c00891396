/*
 * Binds the question_date_time layout and exposes its calendar, time picker and four text views.
 * inflate builds the view tree and passes its root to bind. bind looks up the six required
 * children by ID, stops at the first absent one and throws with its resource name. The constructor
 * stores five of the found views a second time under another field name. Both names then hold the
 * same view object, so a change made through one is seen through the other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents;

/**
 * Binding de layout question_date_time
 * */
public final class QuestionDateTimeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CalendarEvents calendarView;

    @NonNull
    public final TextView questionGroup;

    @NonNull
    public final TextView questionTitle;

    @NonNull
    public final TimePicker timeView;

    /**
     * titleDate is the only looked-up view that has no second field name.
     */
    @NonNull
    public final TextView titleDate;

    @NonNull
    public final TextView titleTime;

    /** The question views name the title, group, calendar, time picker and its label so. */
    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView groupTitle;

    @NonNull
    public final CalendarEvents calendar;

    @NonNull
    public final TimePicker timePicker;

    @NonNull
    public final TextView pickerLabel;

    /**
     * Only six views are passed in. The five extra fields are filled from these parameters rather
     * than from their own lookups, so they need no IDs of their own in the layout.
     */
    private QuestionDateTimeBinding(@NonNull LinearLayout rootView,
            @NonNull CalendarEvents calendarView, @NonNull TextView questionGroup,
            @NonNull TextView questionTitle, @NonNull TimePicker timeView,
            @NonNull TextView titleDate, @NonNull TextView titleTime) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.questionGroup = questionGroup;
        this.questionTitle = questionTitle;
        this.timeView = timeView;
        this.titleDate = titleDate;
        this.titleTime = titleTime;
        // From here on, each line copies a reference. For example, questionText and questionTitle
        // end up as the same TextView, and pickerLabel and titleTime are likewise one view.
        this.questionText = questionTitle;
        this.groupTitle = questionGroup;
        this.calendar = calendarView;
        this.timePicker = timeView;
        this.pickerLabel = titleTime;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuestionDateTimeBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id set to the lookup that failed, so the thrown message names that
        // view and all later lookups are skipped.
        missingId: {
            id = R.id.calendar_view;
            CalendarEvents calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.question_group;
            TextView questionGroup = ViewBindings.findChildViewById(rootView, id);
            if (questionGroup == null) {
                break missingId;
            }

            id = R.id.questionTitle;
            TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
            if (questionTitle == null) {
                break missingId;
            }

            id = R.id.time_view;
            TimePicker timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.title_date;
            TextView titleDate = ViewBindings.findChildViewById(rootView, id);
            if (titleDate == null) {
                break missingId;
            }

            id = R.id.title_time;
            TextView titleTime = ViewBindings.findChildViewById(rootView, id);
            if (titleTime == null) {
                break missingId;
            }

            // This cast succeeds only if the layout root is a LinearLayout.
            return new QuestionDateTimeBinding((LinearLayout) rootView, calendarView, questionGroup,
                    questionTitle, timeView, titleDate, titleTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static QuestionDateTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root that bind casts. When
        // given, parent only supplies layout params, and a true attachToParent requires parent to
        // be non-null.
        View root = inflater.inflate(R.layout.question_date_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
