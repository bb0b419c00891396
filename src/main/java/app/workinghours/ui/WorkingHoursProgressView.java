/*
 * Shows worked time for a working-hours status in one of three modes fixed at construction: the
 * current open registry, the day or the week. setUp derives the shown day and the extra elapsed
 * seconds from the interval's state and the editing flag, sizes the bar from the given width, and
 * then builds the layout for that mode. Day and week modes show the worked total against a target
 * duration. 300 ms later they fill the progress bar with the percent reached, and when the target
 * is exceeded, a later pass recolours the bar and shows the excess as a percent of the target.
 * Everything runs in the constructor or on handlers posted to the creating thread's looper.
 */
package app.workinghours.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import binding.WorkingHoursProgressBinding;

import java.util.Calendar;
import java.util.Date;

public class WorkingHoursProgressView extends LinearLayout {

    private WorkingHoursProgressBinding binding;
    private ResponseWorkingHoursStatus workingHours;
    private boolean isEditing;
    private int width;
    private Date date;
    private int mode ;

    /**
     * The day being shown, in yyyy-MM-dd; the day and week layouts parse it again to build their
     * titles.
     */
    private String dateString;
    /**
     * Seconds already registered for the day, from getDayTotal; the day layout adds elapsedSeconds
     * on top.
     */
    private int baseSeconds;

    /**
     * Extra seconds added to the stored totals; zero when there is no interval, or when a closed
     * interval is not being edited.
     */
    private long elapsedSeconds ;

    public WorkingHoursProgressView(Context context, ResponseWorkingHoursStatus workingHours, boolean isEditing, int mode, int width, Date date) {
        super(context);
        this.workingHours = workingHours;
        this.isEditing = isEditing;
        this.mode = mode;
        this.width = width;
        this.date = date;
        setUp();
    }

    /**
     * Rounds amount with roundToMinute, divides by total and caps the result at 100; a zero total
     * returns 0 instead of dividing by zero. For example, if rounding leaves 9000 as it is, 9000
     * of 7200 gives 125, which is capped to 100.
     */
    private int percentOf(long amount, long total) {
        if (total == 0) {
            return 0;
        }

        int percent = (int) ((CommonUtils.roundToMinute(amount) * 100) / total);
        return percent > 100 ? 100 : percent;
    }
    private void setUp() {
        binding = WorkingHoursProgressBinding.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this,
                true
        );


         // Every mode reads getInterval() below without a null check, except in this first branch.
         baseSeconds = workingHours.getDayTotal();
        // No interval: the view shows today's date and adds no running time.
        if(workingHours.getInterval()==null){
            dateString = DateUtils.formatLocalized(Calendar.getInstance().getTime(), "yyyy-MM-dd");
            elapsedSeconds = 0;
        }else if (workingHours.isDateOutEmpty()) {

            // Open interval with no check-out yet: the day comes from the interval.
            dateString = workingHours.getInterval().getDay();

            // When editing, elapsed time runs from date until now; otherwise the interval measures
            // it relative to date. Dividing by 1000 turns milliseconds into seconds.
            if(isEditing){
                elapsedSeconds = DateUtils.millisBetween(date, Calendar.getInstance().getTime()) / 1000;
            }else{
                elapsedSeconds = workingHours.getInterval().getElapsedSecondsFromInitDate(date);
            }
        }
        else {
            // Closed interval: only when editing does the view show the interval's day and count
            // from check-in to date; otherwise it falls back to today with nothing elapsed.
            if(isEditing){
                dateString = workingHours.getInterval().getDay();
                elapsedSeconds = DateUtils.millisBetween(DateUtils.parseDate(workingHours.getInterval().getDateIn()), date) / 1000;

            }else{
                dateString = DateUtils.formatLocalized(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                elapsedSeconds = 0;
            }
        }

        // Runs before the mode layouts, which only adjust corners, margins and contents of the
        // already-sized bar.
        adjustBarHeight();

        // 0: current registry, 1: day, 2: week
        switch (mode) {
            // A mode outside 0 to 2 matches no case, so the view keeps only the inflated layout
            // and the bar size.
            case 0:
                showCurrentLayout();
                break;
            case 1:
                showDayLayout();
                break;
            case 2:
                showWeekLayout();
                break;
        }
    }

    private void showDayLayout() {
        // Rounded left corners only for a closed interval that is not being edited; otherwise all
        // corners are square.
        if (workingHours.isDateOutEmpty()||isEditing) {
            setBackgroundCorners(binding.barContainer, 0,0,0,0);
        } else {
            setBackgroundCorners(binding.barContainer,12,0,0,12);
        }

        binding.dayLayout.setVisibility(View.VISIBLE);
        binding.currentLayout.setVisibility(View.GONE);

        Date dateParsed = DateUtils.parseDateWithFormat(dateString, "yyyy-MM-dd");

        // The title is the TODAY text for the current date and the full weekday date, such as
        // EEEE, dd/MM/yyyy, for any other day.
        if (DateUtils.isTodayDate(dateParsed)) {
            binding.titleText.setText(SessionStore.getText("TODAY"));
        } else {
            binding.titleText.setText(
                    DateUtils.reformatDateWithParse(dateString, "yyyy-MM-dd", "EEEE, dd/MM/yyyy")
            );
        }


        // While editing, the interval's stored duration is subtracted so the edited span replaces
        // it instead of counting twice. For example, a base of 3600 that includes 1200 from the
        // interval, plus 1800 elapsed, gives 4200.
        if(isEditing){
            binding.timeText.setText(CommonUtils.formatDuration(
                    baseSeconds + elapsedSeconds - workingHours.getInterval().getDuration()
            ));
        }else{
            binding.timeText.setText(CommonUtils.formatDuration(baseSeconds + elapsedSeconds));
        }
        long dayDuration = workingHours.getDayDuration();

        binding.ofHoursText.setText(
                CommonUtils.replacePlaceholderX(
                        SessionStore.getText("OF_HOURS"),
                        CommonUtils.formatDuration(dayDuration)
                )
        );

        // A zero target leaves only an enlarged time text and hides the bar and the target text,
        // so no percent is ever computed.
        if (dayDuration == 0) {
            binding.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.ofHoursText.setVisibility(View.INVISIBLE);
            return;
        }

        // After 300 ms the bar is filled in the completed colours, and the returned percent
        // decides when the overflow pass runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateDayProgress(computeDayPercent());
            }
        }, 300);
    }


    private void showWeekLayout() {

        // Week mode rounds the right corners, in pixels, and clears the bar's margins.
        setBackgroundCorners(binding.barContainer, 0,12,12, 0);

        LayoutParams lp = (LayoutParams) binding.barContainer.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        binding.barContainer.setLayoutParams(lp);

        binding.dayLayout.setVisibility(View.VISIBLE);
        binding.currentLayout.setVisibility(View.GONE);

        Date today = Calendar.getInstance().getTime();
        Date lastDate = DateUtils.parseDateWithFormat(dateString, "yyyy-MM-dd");

        // The title is the THIS_WEEK text when the shown date has the same week-of-year number as
        // today, and otherwise the WEEK text followed by that number.
        if (DateUtils.weekOfYear(today) == DateUtils.weekOfYear(lastDate)) {
            binding.titleText.setText(SessionStore.getText("THIS_WEEK"));
        } else {
            binding.titleText.setText(
                    SessionStore.getText("WEEK") + " " + DateUtils.weekOfYear(lastDate)
            );
        }

        // Same subtraction as the day view, applied to the week total instead of baseSeconds.
        if(isEditing){
            binding.timeText.setText(CommonUtils.formatDuration(
                    workingHours.getWeekTotal() + elapsedSeconds - workingHours.getInterval().getDuration()
            ));
        }else{
            binding.timeText.setText(
                    CommonUtils.formatDuration(workingHours.getWeekTotal() + elapsedSeconds)
            );
        }

        long weekDuration = workingHours.getWeekDuration();

        binding.ofHoursText.setText(
                CommonUtils.replacePlaceholderX(
                        SessionStore.getText("OF_HOURS"),
                        CommonUtils.formatDuration(weekDuration)
                )
        );

        // As in the day view, a zero week target hides the bar and stops before any percent is
        // computed.
        if (weekDuration == 0) {
            binding.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.ofHoursText.setVisibility(View.INVISIBLE);
            return;
        }

        // Same two-stage fill as the day view, using the week figures.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateWeekProgress(computeWeekPercent());
            }
        }, 300);


    }

    /**
     * Shows elapsedSeconds with a from-hour taken from the interval's check-in and a to-hour taken
     * from date, both as HH:mm. It reads the interval directly, so mode 0 needs one.
     */
    private void showCurrentLayout() {
        setBackgroundCorners(binding.barContainer,12,0,0,12);
        binding.dayLayout.setVisibility(View.GONE);
        binding.currentLayout.setVisibility(View.VISIBLE);
        binding.titleText.setText(SessionStore.getText("CURRENT_REGISTRY"));
        binding.currentValueText.setText(CommonUtils.formatDuration(elapsedSeconds));
        binding.fromHourText.setText(
                CommonUtils.replacePlaceholderX(
                        SessionStore.getText("FROM_HOUR"),
                        DateUtils.reformatDate(
                                workingHours.getInterval().getDateIn(),
                                "HH:mm"
                        )
                )
        );
        binding.toHourText.setText(
                CommonUtils.replacePlaceholderX(
                        SessionStore.getText("TO_HOUR"),
                        DateUtils.formatLocalized(date, "HH:mm")
                )
        );
    }


    private void animateDayProgress(final int percent) {
        final int newPercent;

        // With percent 0 the overflow pass runs at once; otherwise it runs 2.5 s later, after the
        // completed fill has been shown. The pass does nothing unless the target was exceeded.
        if (percent == 0)
            runDayProgress();
        newPercent = percent;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (newPercent != 0)
                    runDayProgress();
            }
        }, 2500);
    }

    private void animateWeekProgress(final int percent) {
        final int newPercent;

        // Week counterpart of animateDayProgress, with the same timing.
        if (percent == 0)
            runWeekProgress();
        newPercent = percent;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (newPercent != 0)
                    runWeekProgress();
            }
        }, 2500);
    }

    /**
     * Sets the bar width to the given width, and the height to that width plus 40 dp, with the
     * width part capped at 120 dp. At 2 px per dp, a width of 100 px gives 180 px and a width of
     * 400 px gives 240 + 80 = 320 px.
     */
    private void adjustBarHeight() {
        LayoutParams lp = (LayoutParams) binding.barContainer.getLayoutParams();
        lp.width = width;
        if (width < ContextUtils.dpToPx(120)) {
            lp.height = width + ContextUtils.dpToPx(40);
        } else {
            lp.height = ContextUtils.dpToPx(120) + ContextUtils.dpToPx(40);
        }

        binding.barContainer.setLayoutParams(lp);
    }

    private void runDayProgress() {
        long dayDuration = workingHours.getDayDuration();
        // The same worked amount that timeText shows, including the editing subtraction.
        long runningAmount = isEditing ?
                baseSeconds + elapsedSeconds - workingHours.getInterval().getDuration() :
                baseSeconds + elapsedSeconds;

        // Only time beyond the target counts; at or under the target the bar keeps its completed
        // fill.
        long excess = runningAmount - dayDuration;
        if (excess <= 0) {
            return;
        }

        // The bar is reset and redrawn with the excess as a percent of the target: 9000 s worked
        // against 7200 s leaves 1800, which is 25% if rounding keeps it. A zero target would show
        // 100.
        int percent = dayDuration > 0 ? percentOf(excess, dayDuration) : 100;

        setRunningColors();
        setPercent(percent);
    }


    /**
     * Percent of the day target reached, capped at 100; it also sets the completed colours and
     * fills the bar before returning the value.
     */
    private int computeDayPercent() {
        long dayDuration = workingHours.getDayDuration();
        long amountInDay = isEditing ?
                baseSeconds + elapsedSeconds - workingHours.getInterval().getDuration() :
                baseSeconds + elapsedSeconds;
        int percent = percentOf(amountInDay, dayDuration);

        setCompletedColors();
        setPercent(percent);
        return percent;
    }

    /**
     * Week counterpart of runDayProgress: the excess over the week target, shown only when
     * positive.
     */
    private void runWeekProgress() {
        long weekDuration = workingHours.getWeekDuration();
        long runningAmount = isEditing ?
                workingHours.getWeekTotal() + elapsedSeconds - workingHours.getInterval().getDuration() :
                workingHours.getWeekTotal() + elapsedSeconds;

        long excess = runningAmount - weekDuration;
        if (excess <= 0) {
            return;
        }

        int percent = weekDuration > 0 ? percentOf(excess, weekDuration) : 100;

        setRunningColors();
        setPercent(percent);
    }



    /**
     * Week counterpart of computeDayPercent, based on getWeekTotal plus elapsedSeconds.
     */
    private int computeWeekPercent() {
        long weekDuration = workingHours.getWeekDuration();
        long amountInWeek = isEditing ?
                workingHours.getWeekTotal() + elapsedSeconds - workingHours.getInterval().getDuration() :
                workingHours.getWeekTotal() + elapsedSeconds;

        int percent = percentOf(amountInWeek, weekDuration);

        setCompletedColors();
        setPercent(percent);
        return percent;
    }

    /**
     * Progress in the success colour over the neutral tertiary external colour.
     */
    public void setCompletedColors() {
        binding.progressBar.setProgressColor(getContext().getResources().getColor(R.color.success_base));
        binding.progressBar.setExternalColor(
                        ContextCompat.getColor(binding.getRoot().getContext(), R.color.neutral_tertiary));
    }

    /**
     * Resets the bar first, then draws progress in the danger colour with the success colour as
     * the external colour.
     */
    public void setRunningColors() {
        binding.progressBar.reset();
        binding.progressBar.setProgressColor(getContext().getResources().getColor(R.color.danger_dark_base));
        binding.progressBar.setExternalColor(getContext().getResources().getColor(R.color.success_base));
    }

    /**
     * GradientDrawable takes x and y radius pairs in the order top-left, top-right, bottom-right,
     * bottom-left; the values are raw pixels over the neutral light background.
     */
    private void setBackgroundCorners(LinearLayout container, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getContext().getResources().getColor(R.color.neutral_light));
        float[] radii = new float[] {
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft};

        gradientDrawable.setCornerRadii(radii);
        container.setBackground(gradientDrawable);
    }

    public void setPercent(int percent) {
        binding.progressBar.setProgress(percent);
    }

}
