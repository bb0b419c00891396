/*
 * Builds a bottom-anchored date-picker dialog around an inflated calendar view. The constructor
 * sets it up fully before show() is called: it stores the title, listener, dismiss flag and tint,
 * works out the width, then inflates the layout and wires up both the close button and calendar
 * cell clicks. A tapped cell becomes a Date that is passed to DialogListener.onDateSelected, and
 * the dialog may then close. show() keeps the AlertDialog it creates, and the close, pick and
 * dismissDialog paths all use it, so show() must run before any of them.
 */
package app.dialogs2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

import app.binding.CalendarDialogBinding;

import timeslot.TimeSlotHelper;

import screen.ScreenUtils;

import calendar.CalendarClickData;

public class CalendarDialog extends AlertDialog.Builder {
    private CalendarDialogBinding binding;
    private AlertDialog dialog;
    private String title;
    private TextView titleView;
    private CalendarEvents calendarView;
    private DialogListener listener;
    private int dialogWidth;
    private boolean dismissOnSelect;
    private int color;

    public CalendarDialog(Activity activity, String titleText, DialogListener dialogListener, boolean dismiss, int color) {
        super(activity);
        title = titleText;
        listener = dialogListener;
        dismissOnSelect = dismiss;
        // Ninety-five percent of the screen width, multiplying first so integer division loses
        // less: a 1080-pixel screen gives 102600 / 100 = 1026. show() applies it to the window,
        // and the calendar gets it minus 24dp.
        dialogWidth = ScreenUtils.getScreenWidth(activity) * 95 / 100;
        this.color = color;
        // Runs last because bindViews and setupCalendar read the color, title and dialogWidth set
        // above.
        init();
    }

    private void onDayPicked(int year, int month, int day) {
        // Month arrives zero-based, hence the +1: month 0 and day 5 become "-01-05" after
        // padTwoDigits, matching the yyyy-MM-dd pattern parsed below.
        String formattedDate = year + "-" +
                CommonUtils.padTwoDigits(month + 1) + "-" +
                CommonUtils.padTwoDigits(day);

        listener.onDateSelected(DateUtils.parseDateWithFormat(formattedDate, "yyyy-MM-dd"));
        // When the dismiss flag is false the dialog stays open, and further taps report more
        // dates.
        if (dismissOnSelect) {
            dialog.dismiss();
        }
    }

    private void setupCalendar() {
        titleView.setText(title);
        calendarView.setColor(color);
        calendarView.setWidth(dialogWidth - ContextUtils.dpToPx(24));
        calendarView.setShowYearSelector(true);
        calendarView.setClickCell((int year, int month, int day, CalendarClickData clickData) ->
                onCellClicked(year, month, day, clickData));
    }

    private void bindViews() {
        titleView = binding.titleText;
        calendarView = binding.calendarEvents;
        ImageView closeButton = binding.closeButton;
        // SRC_ATOP tints the close icon's drawn pixels with the same color the calendar uses.
        closeButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void init() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; setView attaches the root to the dialog built by show().
        binding = app.binding.CalendarDialogBinding.inflate(layoutInflater, null, false);
        setView(binding.getRoot());
        // bindViews must come before setupCalendar, which uses the titleView and calendarView
        // fields assigned there.
        bindViews();
        setupCalendar();
        setOnDismissListener(dialogInterface -> {
        });
        setOnCancelListener(dialogInterface -> {
        });
    }

    private void onCellClicked(int year, int month, int day, CalendarClickData clickData) {
        onDayPicked(year, month, day);
    }

    private void onCloseClicked(View v) {
        dialog.dismiss();
    }

    public void dismissDialog() {
        // The isShowing guard makes a call after the dialog has closed do nothing; dialog still
        // has to come from show().
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setEvents(TimeSlotHelper events) {
        calendarView.setData(events);
        calendarView.renderCalendar();
    }

    public void setSelectedDate(Date date) {
        Date from = Calendar.getInstance().getTime();
        // The range runs from the current moment to the given date, and the calendar is
        // re-rendered so the change appears.
        calendarView.setDateRange(from, date);
        calendarView.renderCalendar();
    }

    @Override
    public AlertDialog show() {
        dialog = super.show();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(20);
        dialog.getWindow().setBackgroundDrawable(gradientDrawable);
        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        // Window attributes change only after super.show(), once the window exists; copying first
        // keeps the current attributes and overrides just gravity, width and animation.
        windowLayoutParams.copyFrom(dialog.getWindow().getAttributes());
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.width = dialogWidth;
        windowLayoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(windowLayoutParams);
        return dialog;
    }
}
