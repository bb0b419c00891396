/*
 * Draws a month calendar as a grid of cells and reports taps on day cells to a
 * CalendarClickListener. The shown month is the base month (today, or baseDateMillis when set)
 * moved by monthOffset. The previous and next buttons change that offset, and the year picker
 * recomputes it. Whichever setData overload ran last sets displayMode and the data source.
 * renderCalendar then builds the title, seven day-name headers and 35 or 42 day cells whose look
 * and click data come from that source. None of the setters call renderCalendar, so callers run it
 * after changing data, date or options.
 */
package com.valtevel.brasarex.customviews.event_view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.DebouncedClickListener;
import com.valtevel.brasarex.utils.SessionStore;

import app.tickets.CalendarDayIndex;

import calendar.CalendarClickData;
import calendar.CalendarClickListener;
import calendarmodel.DayCellState;
import calendarmodel.YearPickerPopup;

import cellfactory.DayCellFactory;
import cellfactory.SpecialDayCellFactory;

import cellview.DayCellView;
import cellview.EventCellView;

import app.binding.CalendarViewBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import timeslot.TimeSlotHelper;

import vacation.VacationDayIndex;

public class CalendarEvents extends LinearLayout {

    /**
     * Months to move from the base month: 0 shows the base month itself and -1 shows the month
     * before.
     */
    private int monthOffset = 0;
    protected CalendarViews views;
    /**
     * Year of the month last drawn by renderCalendar. onCalendarDayClick reports it and
     * isYearChanged compares against it.
     */
    private int currentYear;
    /**
     * Offset held before the last previous or next press, so restoreOffset can undo that move.
     */
    private int savedOffset;
    protected CalendarClickListener cellClickListener;
    private View.OnClickListener monthChangeListener;
    protected int cellWidth = ContextUtils.dpToPx(40);
    /**
     * Read only in mode 100. It maps a day of month to the stories on that day, for the single
     * month that setData(ArrayList) walked, so a key carries no month or year.
     */
    private HashMap eventsByDay = new HashMap();
    protected int accentColor = CommonUtils.accentColor;
    // 100: story list, 101: vacation index, 102: special days, 103: calendar day index
    protected int displayMode = 0;
    /**
     * 0 means no base date, in which case the current time is the base.
     */
    private long baseDateMillis = 0;
    private boolean showNavButtons = true;
    private boolean highlightToday = true;
    private boolean showOtherMonthDays = true;
    /**
     * Set while the year picker is open. It blocks opening a second picker and makes the previous
     * and next buttons ignore presses.
     */
    private boolean yearPickerShowing = false;
    private boolean yearSelectorEnabled = false;
    /**
     * Pattern handed to DateUtils.formatLocalized when building the title.
     */
    private String titleFormat = "LLLL yyyy";

    private VacationDayIndex eventSource;
    private CalendarDayIndex storyEvents;
    private TimeSlotHelper specialDays;

    public CalendarEvents(Context context, AttributeSet attrs) {

        super(context, attrs);

        initLayout();
    }

    /**
     * Fills eventsByDay for one month and switches to mode 100. The month is the current month
     * moved by monthOffset, counted from Calendar.getInstance rather than baseDateMillis, so call
     * this once the offset is settled. Each day of that month gets an entry, an empty list when
     * nothing falls on it.
     */
    public void setData(ArrayList<Story> data) {

        displayMode = 100;

        eventsByDay = new HashMap();

        Calendar currentCalendar = Calendar.getInstance();
        // Starting on day 1 lets the loop below cover every day of the month. From a late day such
        // as the 31st, the month add could clamp, and the walk would then begin partway through.
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.add(Calendar.MONTH, monthOffset);
        int currentMonth = currentCalendar.get(Calendar.MONTH);

        while (currentMonth == currentCalendar.get(Calendar.MONTH)) {

            ArrayList<Story> tmpEvents = new ArrayList<>();
            int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

            for (Story event : data) {

                Date eventStart = DateUtils.parseDate(event.getEventDateStart());
                Date eventFinish = DateUtils.parseDate(event.getEventDateFinish());
                boolean sameDay = DateUtils.isSameDayOfYearDates(eventStart, currentCalendar.getTime());
                boolean isDuration = false;

                // A story with a finish date also counts for a day that DateUtils places after its
                // start and no later than its finish day, so it appears on each day it spans.
                // Without a finish it only appears on the day matching its start.
                if (!TextUtils.isEmpty(event.getEventDateFinish()) && DateUtils.isBeforeDates(eventStart, currentCalendar.getTime())
                    && (DateUtils.isAfterDates(eventFinish, currentCalendar.getTime()) || DateUtils.isSameDayOfYearDates(eventFinish, currentCalendar.getTime()))) {

                    isDuration = true;
                }

                if (sameDay || isDuration) {

                    boolean contains = false;

                    // Skips a story already added for this day by matching event ids, so each id
                    // is listed once per day.
                    for (int i = 0; i < tmpEvents.size(); i++) {

                        Story evAux = tmpEvents.get(i);
                        if (event.getEventId() == evAux.getEventId())
                            contains = true;
                    }

                    if (!contains)
                        tmpEvents.add(event);
                }
            }

            eventsByDay.put(currentDay, tmpEvents);
            currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Makes millis the base date and shows its month. It also changes which date renderCalendar
     * marks as today.
     */
    public void setDate(long millis) {

        // Base calendar on this date
        monthOffset = 0;
        baseDateMillis = millis;
    }

    public void setClickCell(CalendarClickListener cellClickListener) {
        this.cellClickListener = cellClickListener;
    }

    public void setClickChangeMonth(OnClickListener listener) {
        this.monthChangeListener = listener;
    }

    /**
     * Stores one seventh of the width, the share of each of seven columns: 700 px gives 100.
     */
    public void setWidth(int width) {
        this.cellWidth = width / 7;
    }

    /**
     * Tints the two buttons right away. The title and day-name headers pick up the new color at
     * the next renderCalendar.
     */
    public void setColor(int accentColor) {

        this.accentColor = accentColor;
        views.prevButton.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        views.nextButton.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setFormatTitle(String format) {
        titleFormat = format;
    }

    public void setShowYearSelector(boolean show) {
        yearSelectorEnabled = show;
    }

    public void renderCalendar() {

        // Rebuilds the grid from scratch, so the order in which children are added below is the
        // display order: seven headers first, then the day cells.
        views.gridLayout.removeAllViews();

        Calendar currentCalendar = Calendar.getInstance();

        if (baseDateMillis != 0)
            currentCalendar.setTimeInMillis(baseDateMillis);

        // These three values describe the base date, not necessarily today: with baseDateMillis
        // set, isToday below marks that date.
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        int currentYear = currentCalendar.get(Calendar.YEAR);

        // Moving to day 1 before adding months keeps the add from clamping and makes the weekday
        // read below the weekday of the month's first day.
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.add(Calendar.MONTH, monthOffset);
        int showingMonth = currentCalendar.get(Calendar.MONTH);

        if (showNavButtons) {

            views.prevButton.setVisibility(View.VISIBLE);
            views.nextButton.setVisibility(View.VISIBLE);
        } else {

            views.prevButton.setVisibility(View.GONE);
            views.nextButton.setVisibility(View.GONE);
        }

        // Set title
        String rawTitle = DateUtils.formatLocalized(currentCalendar.getTime(), titleFormat);
        // Upper-cases only the first character, since a localized stand-alone month name can come
        // out in lower case. An empty rawTitle would make substring throw.
        String title = rawTitle.substring(0, 1).toUpperCase() + rawTitle.substring(1);
        views.titleView.setText(title);
        views.titleView.setTextColor(accentColor);

        // The listener is only attached when the selector is enabled. Each tap on the title then
        // tries to open the picker.
        if (yearSelectorEnabled) {

            views.titleView.setOnClickListener(view -> {

                showYearPicker();
            });
        }

        addDayNameHeader(SessionStore.getText("DAYNAME_SHORT_1"));
        addDayNameHeader(SessionStore.getText("DAYNAME_SHORT_2"));
        addDayNameHeader(SessionStore.getText("DAYNAME_SHORT_3"));
        addDayNameHeader(SessionStore.getText("DAYNAME_SHORT_4"));
        addDayNameHeader(SessionStore.getText("DAYNAME_SHORT_5"));
        addDayNameHeader(SessionStore.getText("DAYNAME_SHORT_6"));
        addDayNameHeader(SessionStore.getText("DAYNAME_SHORT_7"));

        // This is the field, not the local currentYear above, and it now holds the year of the
        // shown month.
        this.currentYear = currentCalendar.get(Calendar.YEAR);

        // The number of cells before day 1 equals its Monday-based index. days counts the month's
        // days left after the first row, and more than 28 needs a sixth row. A 31-day month
        // starting on Saturday (index 5) leaves 31 - 2 = 29, giving 42 cells. A 30-day month
        // starting on Monday leaves 23, giving 35.
        int firstDayOfMonthIndex = getWeekdayIndex(currentCalendar);
        int numCells = 35;
        int days = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - (7 - firstDayOfMonthIndex);

        if (days > 28) {
            numCells = 42;
        }

        // Rewind to first cell
        currentCalendar.add(Calendar.DAY_OF_MONTH, -firstDayOfMonthIndex);

        for (int i = 0; i < numCells; i++) {

            boolean isToday = highlightToday && currentDay == currentCalendar.get(Calendar.DAY_OF_MONTH)
                    && currentMonth == currentCalendar.get(Calendar.MONTH)
                    && currentYear == currentCalendar.get(Calendar.YEAR);

            // Mode 100 uses the story map. Modes 0 and 101 use the vacation index, and with none
            // set their cells carry no events. Every other mode goes through addDayCell.
            if (displayMode == 100) {

                addEventDayCell(
                        currentCalendar.get(Calendar.DAY_OF_MONTH),
                        currentCalendar.get(Calendar.MONTH),
                        isToday,
                        showingMonth,
                        currentCalendar.get(Calendar.DAY_OF_WEEK));
            } else if (displayMode == 101 || displayMode == 0) {

                addSimpleDayCell(
                    currentCalendar.get(Calendar.DAY_OF_MONTH),
                    currentCalendar.get(Calendar.MONTH),
                    currentCalendar.get(Calendar.YEAR),
                    isToday,
                    showingMonth);
            } else {

                addDayCell(
                        currentCalendar.get(Calendar.DAY_OF_MONTH),
                        currentCalendar.get(Calendar.MONTH),
                        currentCalendar.get(Calendar.YEAR),
                        isToday,
                        showingMonth,
                        currentCalendar.get(Calendar.DAY_OF_WEEK));
            }

            currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    // Returns the cell index for the weekday we're checking, starting with
    // Mon as 0 and Sun as 6
    private int getWeekdayIndex(Calendar targetCalendar) {

        // Maps Calendar.DAY_OF_WEEK to a Monday-first column. The final return 0 is reached only
        // if the field holds none of the seven constants.
        if (targetCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
            return 0;

        if (targetCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
            return 1;

        if (targetCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
            return 2;

        if (targetCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
            return 3;

        if (targetCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
            return 4;

        if (targetCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
            return 5;

        if (targetCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            return 6;

        return 0;
    }

    /**
     * Only cells of the shown month look up eventsByDay. Because the map is keyed by day alone,
     * this check keeps days of neighbouring months from picking up the shown month's events. A
     * cell is added even when showOtherMonthDays leaves it empty, which keeps every later cell in
     * its column.
     */
    protected void addEventDayCell(int day, int month, boolean isToday, int showingMonth, int dayOfWeek) {

        DayCellView cellDayView = new DayCellView(getContext());
        DayCellFactory cellFactory = new DayCellFactory(getContext());

        if (showingMonth == month) {

            boolean isEvent = false;
            int eventColor = 0;

            if (eventsByDay.containsKey(day) && ((ArrayList<Story>) eventsByDay.get(day)).size() > 0)
                isEvent = true;

            if (isEvent) {

                eventColor = getEventColor((ArrayList<Story>) eventsByDay.get(day));
                // The tag carries the day's stories. The click handler reads it back from the view
                // and pairs it with currentYear.
                cellDayView.setTag(new CalendarClickData((ArrayList<Story>) eventsByDay.get(day), day, month));
                cellDayView.setOnClickListener(view -> {
                    onCalendarDayClick(
                        month,
                        day,
                        view);
                });
            }

            cellDayView.setContent(cellFactory.createMonthDay(
                    day,
                    isEvent,
                    eventColor,
                    isWeekend(dayOfWeek),
                    isToday));
        } else {

            if (showOtherMonthDays) {

                cellDayView.setContent(
                        cellFactory.createOtherMonthDay(
                            day,
                            false,
                            0,
                            getContext().getResources().getColor(R.color.neutral_primary)));
            }
        }

        cellDayView.setLayoutParams(getGridLayout());
        views.gridLayout.addView(cellDayView);
    }

    private void addDayNameHeader(String label) {

        // Header text and its faint background, the accent at 0.1 alpha, use accentColor as it
        // stands at render time.
        TextView tvDayName = new TextView(getContext());
        tvDayName.setText(label);
        tvDayName.setTextColor(accentColor);
        tvDayName.setGravity(Gravity.CENTER);
        tvDayName.setTypeface(tvDayName.getTypeface(), Typeface.BOLD);
        tvDayName.setBackgroundColor(CommonUtils.withAlpha(accentColor, 0.1f));
        tvDayName.setLayoutParams(getGridLayout());

        views.gridLayout.addView(tvDayName);
    }

    /**
     * Builds cells for modes 0 and 101. The click listener is set on every cell, including
     * other-month days, so without an event source the listener receives a null CalendarClickData.
     * Weekend styling is always passed as false here.
     */
    protected void addSimpleDayCell(int day, int month, int year, boolean isToday, int showingMonth) {

        EventCellView cellDayView = new EventCellView(getContext());
        DayCellState cellState = new DayCellState();
        int color = getContext().getResources().getColor(R.color.neutral_primary);

        if (eventSource != null) {

            ArrayList cellEvents = eventSource.getDays(day, month, year);
            cellState.setEvents(cellEvents);
            cellState.setDay(day);
            color = eventSource.getColorOrDefault(cellEvents, getContext().getResources().getColor(R.color.neutral_primary));
            cellDayView.setTag(new CalendarClickData(cellEvents, day, month));
        }

        cellDayView.setOnClickListener(view -> {
            onDayClick(
                year,
                month,
                day,
                view);
        });

        if (showingMonth == month)
            cellDayView.setCurrentMonthDay(day, cellState, false, isToday, color);
        else if (showOtherMonthDays)
            cellDayView.setOtherMonthDay(day, cellState, color, isToday);

        cellDayView.setLayoutParams(getGridLayout());
        views.gridLayout.addView(cellDayView);
    }

    /**
     * Sends mode 103 to story cells and any other mode that reaches here, such as 102, to
     * special-day cells.
     */
    private void addDayCell(int day, int month, int year, boolean isToday, int showingMonth, int dayOfWeek) {

        if (displayMode == 103) {

            addStoryDayCell(day, month, year, isToday, showingMonth, dayOfWeek);
        } else {

            addSpecialDayCell(day, month, year, isToday, showingMonth, dayOfWeek);
        }
    }

    /**
     * Same flow as addSimpleDayCell, but it reads the CalendarDayIndex and marks weekends on
     * current-month cells.
     */
    private void addStoryDayCell(int day, int month, int year, boolean isToday, int showingMonth, int dayOfWeek) {

        EventCellView cellDayView = new EventCellView(getContext());
        DayCellState cellState = new DayCellState();
        int color = getContext().getResources().getColor(R.color.neutral_primary);

        if (storyEvents != null) {

            ArrayList cellEvents = storyEvents.getDaysFor(day, month, year);
            cellState.setEvents(cellEvents);
            cellState.setDay(day);
            color = storyEvents.getDayColor(cellEvents, getContext().getResources().getColor(R.color.neutral_primary));
            cellDayView.setTag(new CalendarClickData(cellEvents, day, month));
        }

        cellDayView.setOnClickListener(view -> {
            onStoryDayClick(
                year,
                month,
                day,
                view);
        });

        if (showingMonth == month)
            cellDayView.setCurrentMonthDay(day, cellState, isWeekend(dayOfWeek), isToday, color);
        else if (showOtherMonthDays)
            cellDayView.setOtherMonthDay(day, cellState, color, isToday);

        cellDayView.setLayoutParams(getGridLayout());
        views.gridLayout.addView(cellDayView);
    }

    /**
     * Only days where specialDays reports an entry are tagged and clickable, and the tag's event
     * list is null, so the listener gets only day and month. isEvent reaches the factory only for
     * current-month cells; other-month cells never show it.
     */
    private void addSpecialDayCell(int day, int month, int year, boolean isToday, int showingMonth, int dayOfWeek) {

        DayCellView cellDayView = new DayCellView(getContext());
        SpecialDayCellFactory cellFactory = new SpecialDayCellFactory(getContext());
        boolean isEvent = false;

        if (specialDays != null && specialDays.hasFieldOnDate(day, month, year)) {

            isEvent = true;
            cellDayView.setTag(new CalendarClickData(null, day, month));
            cellDayView.setOnClickListener(view -> {
                onSpecialDayClick(
                    year,
                    month,
                    day,
                    view);
            });
        }

        if (showingMonth == month)
            cellDayView.setContent(cellFactory.createMonthDay(
                day,
                false,
                0,
                isWeekend(dayOfWeek),
                isToday,
                getContext().getResources().getColor(R.color.neutral_primary),
                isEvent));
        else if (showOtherMonthDays)
            cellDayView.setContent(
                cellFactory.createOtherMonthDay(
                    day,
                    false,
                    0,
                    getContext().getResources().getColor(R.color.neutral_primary))
                );

        cellDayView.setLayoutParams(getGridLayout());
        views.gridLayout.addView(cellDayView);
    }

    /**
     * Each click handler reads the CalendarClickData back from the tapped view's tag and reports
     * nothing while no listener is set.
     */
    private void onDayClick(int year, int month, int item, View view) {

        if (cellClickListener != null)
            cellClickListener.onCellClick(year, month, item, (CalendarClickData) view.getTag());
    }

    /**
     * Reports the year of the month last drawn rather than a per-cell year, since event cells are
     * only tied to the shown month.
     */
    private void onCalendarDayClick(int month, int item, View view) {

        if (cellClickListener != null)
            cellClickListener.onCellClick(currentYear, month, item, (CalendarClickData) view.getTag());
    }

    private void onStoryDayClick(int year, int month, int item, View view) {

        if (cellClickListener != null)
            cellClickListener.onCellClick(year, month, item, (CalendarClickData) view.getTag());
    }

    private void onSpecialDayClick(int year, int month, int item, View view) {

        if (cellClickListener != null)
            cellClickListener.onCellClick(year, month, item, (CalendarClickData) view.getTag());
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value, where 1 is SUNDAY and 7 is SATURDAY.
     */
    private boolean isWeekend(int day) {
        return (day == 7 || day == 1);
    }

    /**
     * Returns the shared color when all stories have one, otherwise the first color that differs
     * from the first story's: colors A, A, B, C give B. 0 stands for no color yet, so a parsed
     * color equal to 0 (fully transparent black) is treated as unset. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private int getEventColor(ArrayList<Story> eventsForDay) {

        int color = 0;

        for (Story event : eventsForDay) {

            int eventColor = Color.parseColor(event.getEventType().getColor());

            if (color == 0) {

                color = eventColor;
                continue;
            }

            if (color == eventColor) {

                color = eventColor;
                continue;
            }

            return eventColor;
        }

        return color;
    }

    /**
     * Puts back the offset saved by the last previous or next press without redrawing, so call
     * renderCalendar afterwards.
     */
    public void restoreOffset() {
        monthOffset = savedOffset;
    }

    /**
     * Bases the calendar on start and sets the offset to the months from now to finish, as
     * DateUtils.monthsBetween counts them. The shown month is therefore start's month moved by
     * that count.
     */
    public void setDateRange(Date start, Date finish) {

        monthOffset = DateUtils.monthsBetween(Calendar.getInstance().getTime(), finish);
        baseDateMillis = start.getTime();
    }

    /**
     * getMonth and getYear work out the shown month from the base date and offset on their own, so
     * they give the right answer even before renderCalendar runs.
     */
    public int getMonth() {

        Calendar currentCalendar = Calendar.getInstance();

        if (baseDateMillis != 0)
            currentCalendar.setTimeInMillis(baseDateMillis);

        currentCalendar.add(Calendar.MONTH, monthOffset);
        return currentCalendar.get(Calendar.MONTH);
    }

    public int getYear() {

        Calendar currentCalendar = Calendar.getInstance();

        if (baseDateMillis != 0)
            currentCalendar.setTimeInMillis(baseDateMillis);

        currentCalendar.add(Calendar.MONTH, monthOffset);
        return currentCalendar.get(Calendar.YEAR);
    }

    public int getYearShowing() {

        Calendar currentCalendar = Calendar.getInstance();

        if (baseDateMillis != 0)
            currentCalendar.setTimeInMillis(baseDateMillis);

        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.add(Calendar.MONTH, monthOffset);
        return currentCalendar.get(Calendar.YEAR);
    }

    private GridLayout.LayoutParams getGridLayout() {

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // A weight of 1 with zero width gives every cell an equal share of the row width.
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.width = 0;
        params.height = Integer.MIN_VALUE;
        params.bottomMargin = ContextUtils.dpToPx(2);
        return params;
    }

    /**
     * Compares the year of the month the offset now points to with the year last rendered. The
     * buttons call it after changing monthOffset and before redrawing, so it detects a move into
     * another year.
     */
    private boolean isYearChanged() {

        Calendar currentCalendar = Calendar.getInstance();

        if (baseDateMillis != 0)
            currentCalendar.setTimeInMillis(baseDateMillis);

        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.add(Calendar.MONTH, monthOffset);
        return currentCalendar.get(Calendar.YEAR) != currentYear;
    }

    /**
     * Brings the offset's size below 12. It then wraps the result so month plus result stays in
     * 0 to 11. Month 10 with offset 3 gives -9 (10 - 9 = 1). Month 3 with
     * offset 14 gives 2.
     */
    private int normalizeMonthOffset(int month) {

        int absValue = Math.abs(monthOffset);

        while (absValue >= 12) {
            absValue -= 12;
        }

        if (monthOffset < 0) {

            // With a negative offset, month 1 and offset -3 give abs 3, which would reach -2, so
            // abs becomes -9 and the result is 9 (1 + 9 = 10).
            if (month - absValue < 0)
                absValue -= 12;

            return absValue * -1;
        } else {

            if (month + absValue > 11)
                absValue -= 12;

            return absValue;
        }
    }

    /**
     * Adds the popup to the grid's parent, which must be a RelativeLayout for the cast and the
     * BELOW rule, sized to this view and placed below the title. The flag stays set until a year
     * is picked.
     */
    private void showYearPicker() {

        if (yearPickerShowing)
            return;
        else yearPickerShowing = true;

        YearPickerPopup pickerPopup = new YearPickerPopup(getContext());
        pickerPopup.initialize();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
        layoutParams.addRule(RelativeLayout.BELOW, views.titleView.getId());
        pickerPopup.setLayoutParams(layoutParams);
        ((RelativeLayout) views.gridLayout.getParent()).addView(pickerPopup);

        pickerPopup.setOnItemClickListener((parent, view, position, id) -> {

            onYearSelected(pickerPopup, parent, view, position, id);
        });
    }

    /**
     * List items must be numeric year strings, or parseInt throws. The new offset is counted from
     * the base date (today, or baseDateMillis when set) to the chosen year at the base month,
     * moved by the normalized offset.
     */
    private void onYearSelected(YearPickerPopup pickerPopup, AdapterView<?> parent, View view, int position, long id) {

        String yearStr = (String) parent.getItemAtPosition(position);
        Calendar currentCalendar = Calendar.getInstance();
        if (baseDateMillis != 0)
            currentCalendar.setTimeInMillis(baseDateMillis);
        Date baseDate = currentCalendar.getTime();
        currentCalendar.set(Calendar.YEAR, Integer.parseInt(yearStr));
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        // The += also stores the new month back in currentMonth. Base month 10 with offset 3 shows
        // month 1 of the next year; normalization gives -9, so the chosen year is set to month 1,
        // keeping the month of year that was shown.
        currentCalendar.set(Calendar.MONTH, currentMonth += normalizeMonthOffset(currentMonth));
        monthOffset = DateUtils.monthsBetween(baseDate, currentCalendar.getTime());

        // Redraws before the popup is removed and the flag cleared.
        renderCalendar();

        ((RelativeLayout) views.gridLayout.getParent()).removeView(pickerPopup);
        yearPickerShowing = false;
    }

    void initLayout() {

        // The constructor calls this, so views is ready before any setter touches it.
        CalendarViewBinding binding = CalendarViewBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);

        views = new CalendarViews(binding);
        views.prevButton.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

        views.prevButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                if (yearPickerShowing)
                    return;

                // Saves the offset first so restoreOffset can return to the month shown before
                // this press.
                savedOffset = monthOffset;
                monthOffset = monthOffset - 1;

                // Mode 100 redraws and then tells monthChangeListener. Mode 101 only hands off to
                // the listener when the year changes, and otherwise just redraws. Other modes just
                // redraw.
                if (displayMode == 100) {

                    renderCalendar();
                    monthChangeListener.onClick(v);
                } else if (displayMode == 101) {

                    if (isYearChanged())
                        monthChangeListener.onClick(v);
                    else renderCalendar();
                } else {

                    renderCalendar();
                }

            }
        });

        views.nextButton.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

        views.nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                if (yearPickerShowing)
                    return;

                // Same saving and mode handling as the previous button, one month forward.
                savedOffset = monthOffset;
                monthOffset = monthOffset + 1;

                if (displayMode == 100) {

                    renderCalendar();
                    monthChangeListener.onClick(v);
                } else if (displayMode == 101) {

                    if (isYearChanged())
                        monthChangeListener.onClick(v);
                    else renderCalendar();
                } else {

                    renderCalendar();
                }

            }
        });
    }

    /**
     * Switches to mode 101. The index is read per cell at the next renderCalendar.
     */
    public void setData(VacationDayIndex vEvents) {

        displayMode = 101;
        eventSource = vEvents;
    }

    /**
     * Switches to mode 103. The index is read per cell at the next renderCalendar.
     */
    public void setData(CalendarDayIndex sEvents) {

        displayMode = 103;
        storyEvents = sEvents;
    }

    /**
     * Switches to mode 102. Only days with an entry in the helper become clickable.
     */
    public void setData(TimeSlotHelper tSpecialDays) {

        displayMode = 102;
        specialDays = tSpecialDays;
    }

    /**
     * Holds the grid, title and both buttons taken from the binding.
     */
    public static class CalendarViews {

        public GridLayout gridLayout;
        TextView titleView;
        ImageView prevButton;
        ImageView nextButton;

        public CalendarViews(CalendarViewBinding binding) {

            gridLayout = binding.grid;
            titleView = binding.name;
            prevButton = binding.back;
            nextButton = binding.next;
        }
    }

}
