/*
 * Builds a dialog for adding or editing a weekly timeslot: two horizontal timelines pick start and
 * end times, seven weekday toggles pick the days, and save hands one Timeslot per chosen day to
 * the listener. The constructor lays everything out through buildView, sizing views from a width
 * of 95% of the screen. Scrolling a timeline turns its position into a time of day, rounds it down
 * to five minutes, writes the hour text and recomputes the duration. The dialog must be opened
 * with show(), which styles the window and stores the dialog that the close and save actions use.
 */
package fc0;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.base.BaseActivity;
import app.binding.TimeslotDialogBinding;
import app.dialogs.DialogHelper;
import app.weekday.WeekdayView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.beans.Timeslot;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import ec0.TimeslotDialogListener;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeslotDialog extends AlertDialog.Builder {

    private TimeslotDialogBinding binding;
    private final TimeslotDialogListener listener;
    private final Activity activity;
    private final int slotIndex;
    /**
     * Slot being edited, or null when adding; it switches the title, the initial scroll times and
     * the last WeekdayView argument.
     */
    private final Timeslot timeslot;
    /**
     * 95% of the screen width in pixels, multiplied before dividing so integer math keeps
     * precision: 1080 px gives 1026.
     */
    private final int dialogWidth;
    /**
     * Dialog width less 12 dp padding on each side; at density 3, 1026 − 72 = 954 px.
     */
    private int timelineWidth;
    /**
     * Half the timeline width less 60 dp, used as side padding on both timelines; at density 3,
     * 954 / 2 − 180 = 297 px.
     */
    private int centerOffset;
    private final ArrayList<WeekdayView> dayViews = new ArrayList<>();
    /**
     * Latest start and end in seconds, rounded down to five minutes; set only by the scroll
     * handlers and compared in updateDuration to spot an end past midnight.
     */
    private float startSeconds;
    private float endSeconds;
    /**
     * Assigned only in show(); the close and save actions use it, so the dialog must be opened
     * through that override.
     */
    private AlertDialog dialog;


    public TimeslotDialog(Activity activity, int slotIndex, Timeslot timeslot, TimeslotDialogListener listener) {
        super(activity);
        this.activity = activity;
        this.slotIndex = slotIndex;
        this.timeslot = timeslot;
        this.listener = listener;
        dialogWidth = (ScreenUtils.getScreenWidth(activity) * 95 / 100);
        buildView();
    }


    private void computeTimelineWidth() {
        timelineWidth = (dialogWidth - ContextUtils.dpToPx(12) * 2);
    }

    private void computeCenterOffset() {
        centerOffset = (timelineWidth / 2) - ContextUtils.dpToPx(60);
    }

    private LinearLayout createSeparator() {
        LinearLayout v = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ContextUtils.dpToPx(2), ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_100));
        return v;
    }

    private String normalizeHour(String hour) {
        // Only the exact string 24:00 becomes 00:00; every other value passes through unchanged.
        return hour.equals("24:00") ? "00:00" : hour;
    }

    private void scrollToInitialPositions() {
        int startOffsetMin, endOffsetMin;

        if (timeslot != null) {
            // Both hours must be colon-separated numbers such as 08:30, or parseInt throws
            // NumberFormatException.
            String[] startParts = timeslot.getHourIn().split(":");
            String[] endParts = timeslot.getHourOut().split(":");

            int startHour = Integer.parseInt(startParts[0]);
            int startMin = Integer.parseInt(startParts[1]);
            int endHour = Integer.parseInt(endParts[0]);
            int endMin = Integer.parseInt(endParts[1]);

            // These locals shadow the fields of the same name, which this method leaves untouched.
            float startSeconds = startHour * 3600 + startMin * 60;
            float endSeconds = endHour * 3600 + endMin * 60;

            // Seconds turn back into minutes of the day, one dp of scroll per minute: 08:30 gives
            // 30600 s, then 510 min, then scrollTo(dpToPx(510)).
            startOffsetMin = (int) ((startSeconds / 3600f) * 60f);
            endOffsetMin = (int) ((endSeconds / 3600f) * 60f);
        } else {
            startOffsetMin = 9 * 60;   // 09:00
            endOffsetMin = 14 * 60;    // 14:00
        }

        // Scrolling waits for a global layout pass, when the scroll view has been measured; the
        // listener removes itself so later layouts do not jump back to this position.
        binding.startScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.startScroll.scrollTo(ContextUtils.dpToPx(startOffsetMin), 0);
                binding.startScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.startScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.endScroll.scrollTo(ContextUtils.dpToPx(endOffsetMin), 0);
                binding.endScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void setupSaveButton() {
        ButtonView saveButton = (ButtonView) binding.saveButton;
        saveButton.setText(SessionStore.getText("SAVE"));
        saveButton.setColorButton(CommonUtils.accentColor);

        saveButton.setClickListener(this::onSaveClicked);
    }

    private void setupScrollListeners() {
        // Registered before scrollToInitialPositions, so its deferred scrolls pass through the
        // same handlers that fill the hour texts and duration.
        binding.startScroll.getViewTreeObserver().addOnScrollChangedListener(this::onStartScrolled);
        binding.endScroll.getViewTreeObserver().addOnScrollChangedListener(this::onEndScrolled);
    }

    private void initialize() {
        // Order matters: the center offset is derived from timelineWidth, and the padding from
        // centerOffset.
        computeTimelineWidth();
        computeCenterOffset();
        updatePadding();
        setupScrollListeners();
    }

    private void setupHeader() {
        binding.startIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.endIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);


        if (timeslot != null) {
            binding.titleText.setText(SessionStore.getText("EDIT_TIMESLOT"));
        } else {
            binding.titleText.setText(SessionStore.getText("ADD_TIMESLOT"));
        }

        binding.closeButton.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void addDayViews() {
        int paddingPx = ContextUtils.dpToPx(12);
        int separatorWidthPx = ContextUtils.dpToPx(2);
        int numberOfSeparators = 6;

        int totalWidth = dialogWidth - paddingPx * 2;
        int totalSeparatorsWidth = separatorWidthPx * numberOfSeparators;
        // Seven day views share the inner width with six 2 dp separators: at density 3, (954 − 36)
        // / 7 = 131 px each, with the leftover pixel dropped by integer division.
        int dayViewWidth = (totalWidth - totalSeparatorsWidth) / 7;

        for (int day = 1; day <= 7; day++) {
            WeekdayView dayView = new WeekdayView(activity, slotIndex, day, dayViewWidth, timeslot != null);
            dayViews.add(dayView);
            binding.weekdaysContainer.addView(dayView);
            // A separator follows every day but the last, giving six between seven views.
            if (day < 7) {
                binding.weekdaysContainer.addView(createSeparator());
            }
        }
    }

    private void buildView() {
        binding = TimeslotDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        setView(binding.getRoot());
        setupHeader();
        addDayViews();
        initialize();
        scrollToInitialPositions();
        setupSaveButton();

        setOnDismissListener(dialog -> {
        });

        setOnCancelListener(dialog -> {
        });
    }

    private void onSaveClicked(View view) {
        ArrayList<Timeslot> slots = new ArrayList<>();
        boolean anySelected = false;

        // One new Timeslot per selected day, all sharing the hour texts currently shown; the
        // original slot goes to the listener alongside, null when adding.
        for (WeekdayView dayView : dayViews) {
            if (dayView.isDaySelected()) {
                Timeslot t = new Timeslot();
                t.setWeekday(CommonUtils.previousValue(dayView.getWeekday()));
                t.setHourIn(normalizeHour(binding.startHourText.getText().toString()));
                t.setHourOut(normalizeHour(binding.endHourText.getText().toString()));
                slots.add(t);
                anySelected = true;
            }
        }

        // With no day selected the listener is not called and a warning appears instead.
        if (anySelected) {
            listener.onSaveTimeslots(slots, timeslot, dialog);
        } else {
            // The activity must be a BaseActivity here, or the cast throws ClassCastException.
            DialogHelper.showMessage((BaseActivity) activity, SessionStore.getText("WARNING"), SessionStore.getText("ERROR_SELECT_WEEKDAY"));
        }
    }

    private void onCloseClicked(View view) {
        dialog.dismiss();
    }

    private void onStartScrolled() {
        int scrollX = binding.startScroll.getScrollX();
        // Both branches add about 60 to the scroll in dp, because centerX minus centerOffset in dp
        // comes to roughly 60, so minutes of the day follow the scroll distance in dp.
        float centerX = ContextUtils.pxToDp(timelineWidth) / 2f;
        float scrollCenter = ContextUtils.pxToDp(scrollX);
        float totalMinutes;

        if (scrollCenter < centerX) {
            totalMinutes = scrollCenter + 60f;
        } else {
            totalMinutes = scrollCenter + centerX - ContextUtils.pxToDp(centerOffset);
        }

        // Subtracting one hour undoes the added 60: at density 3, scrollX 1536 px gives 512 dp,
        // 572, 8.533 h, 30720 s, rounded down to 30600 s, which is 08:30.
        float totalHours = totalMinutes / 60f - 1f;
        float totalSeconds = totalHours * 3600f;
        // Round down to whole 5-minute steps
        float roundedSeconds = totalSeconds - (totalSeconds % 300f);
        startSeconds = roundedSeconds;
        setStartText((long) roundedSeconds);
        updateDuration();
    }

    /**
     * Same mapping as onStartScrolled, applied to the end timeline and the end fields.
     */
    private void onEndScrolled() {
        int scrollX = binding.endScroll.getScrollX();
        float centerX = ContextUtils.pxToDp(timelineWidth) / 2f;
        float scrollCenter = ContextUtils.pxToDp(scrollX);

        float totalMinutes;
        if (scrollCenter < centerX) {
            totalMinutes = scrollCenter + 60f;
        } else {
            totalMinutes = scrollCenter + centerX - ContextUtils.pxToDp(centerOffset);
        }

        float totalHours = totalMinutes / 60f - 1f;
        float totalSeconds = totalHours * 3600f;
        // Round down to whole 5-minute steps
        float roundedSeconds = totalSeconds - (totalSeconds % 300f);
        endSeconds = roundedSeconds;
        setEndText((long) roundedSeconds);
        updateDuration();
    }

    private void setStartText(long totalSeconds) {
        binding.startHourText.setText(CommonUtils.formatHoursMinutes(totalSeconds));
    }

    private void setEndText(long totalSeconds) {
        binding.endHourText.setText(CommonUtils.formatHoursMinutes(totalSeconds));
    }

    private void updateDuration() {
        // The duration is computed from the displayed hour texts; the second fields only decide
        // the day rollover.
        String[] start = binding.startHourText.getText().toString().split(":");
        String[] end = binding.endHourText.getText().toString().split(":");

        Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(start[0]));
        startCal.set(Calendar.MINUTE, Integer.parseInt(start[1]));
        Date startTime = startCal.getTime();

        Calendar endCal = Calendar.getInstance();
        Date endTime;

        // An end earlier than the start is put on the next day: 22:00 to 02:00 gives 4 h, 14400 s,
        // and equal times give zero.
        if (endSeconds < startSeconds) {
            endCal.add(Calendar.DATE, 1);
            endCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(end[0]));
            endCal.set(Calendar.MINUTE, Integer.parseInt(end[1]));
            endTime = endCal.getTime();
        } else {
            endCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(end[0]));
            endCal.set(Calendar.MINUTE, Integer.parseInt(end[1]));
            endTime = endCal.getTime();
        }

        long diffMillis = DateUtils.millisBetween(startTime, endTime);
        // Milliseconds are truncated to whole seconds before formatting.
        long durationSeconds = diffMillis / 1000;

        StringBuilder builder = new StringBuilder()
                .append(SessionStore.getText("DURATION"))
                .append(" ")
                .append(CommonUtils.formatDuration(durationSeconds));

        binding.durationText.setText(builder);
    }

    private void updatePadding() {
        // Padding of centerOffset at each end widens the scroll range by that amount on both
        // sides.
        binding.startTimeline.setPadding(centerOffset, 0, centerOffset, 0);
        binding.endTimeline.setPadding(centerOffset, 0, centerOffset, 0);
    }

    @Override
    public AlertDialog show() {
        // Stores the shown dialog for the close and save actions before styling its window.
        dialog = super.show();

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // The radius is 20 pixels, not dp.
        shape.setCornerRadius(20);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(shape);
        WindowManager.LayoutParams wm = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings; only gravity,
        // width and animation change, pinning the dialog to the bottom at dialogWidth.
        wm.copyFrom(dialog.getWindow().getAttributes());
        wm.gravity = Gravity.BOTTOM;
        wm.width = dialogWidth;
        wm.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wm);
        return dialog;
    }
}
