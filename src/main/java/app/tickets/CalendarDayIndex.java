/*
 * Builds a lookup from calendar days to the CalendarDay entries whose start-to-end range covers
 * them. The constructor indexes the whole list once, keyed first by a month-year string and then
 * by day of month. getDaysFor reads from that index, and getDayColor picks a color from a list
 * such a lookup returns.
 */
package app.tickets;

import android.graphics.Color;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarDayIndex {

    private final ArrayList<CalendarDay> days;
    /**
     * The outer key is Calendar.MONTH, which is zero-based, then "-" and the year. March of year Y
     * is "2-Y", so getDaysFor must be given zero-based months.
     */
    private HashMap<String, HashMap<Integer, ArrayList<CalendarDay>>> dayIndex;

    public CalendarDayIndex(ArrayList<CalendarDay> list) {
        days = list;
        buildIndex();
    }

    private void indexDay(CalendarDay day, Calendar indexDay) {
        String calendarKey = indexDay.get(Calendar.MONTH) + "-" + indexDay.get(Calendar.YEAR);
        HashMap<Integer, ArrayList<CalendarDay>> dayList = null;
        if (dayIndex.containsKey(calendarKey)) {
            dayList = dayIndex.get(calendarKey);
        }
        if (dayList == null) {
            dayList = new HashMap<>();
            dayIndex.put(calendarKey, dayList);
        }
        ArrayList<CalendarDay> items = null;
        if (dayList.containsKey(indexDay.get(Calendar.DAY_OF_MONTH))) {
            items = dayList.get(indexDay.get(Calendar.DAY_OF_MONTH));
        }
        if (items == null) {
            items = new ArrayList<>();
            dayList.put(indexDay.get(Calendar.DAY_OF_MONTH), items);
        }
        items.add(day);
    }

    private void buildIndex() {
        dayIndex = new HashMap<>();

        long calendarTime = java.lang.System.currentTimeMillis();

        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            Calendar startRange;
            Calendar endRange;

            startRange = DateUtils.parseCalendarWithFormat(day.getStartDate(), "yyyy-MM-dd");
            endRange = DateUtils.parseCalendarWithFormat(day.getEndDate(), "yyyy-MM-dd");

            // Entries whose start or end fails to parse as yyyy-MM-dd are skipped without error.
            if (startRange == null || endRange == null) continue;

            // Index the entry under every date from start to end; an end before the start adds nothing
            boolean docontinue = true;
            while (docontinue && !startRange.after(endRange)) {
                indexDay(day, startRange);

                // The walk stops on the end day itself, so both ends are included. For example,
                // the 30th of one month to the 2nd of the next indexes four days under two month
                // keys.
                if (DateUtils.isSameDay(startRange, endRange)) {
                    docontinue = false;
                } else {
                    startRange.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }

        long duration = java.lang.System.currentTimeMillis() - calendarTime;
        AppLogger.debug("TIME_FILTER", "Create filter " + duration);
    }

    /**
     * Returns a new list, empty when nothing is indexed for that day, so callers can change it
     * without touching the index.
     */
    public ArrayList<CalendarDay> getDaysFor(int day, int month, int year) {
        ArrayList<CalendarDay> retList = new ArrayList<>();
        String calendarKey = month + "-" + year;
        HashMap<Integer, ArrayList<CalendarDay>> month_idx = dayIndex.get(calendarKey);
        if (month_idx != null) {
            ArrayList<CalendarDay> list = month_idx.get(day);
            if (list != null) {
                retList.addAll(list);
            }
        }

        return retList;
    }

    /**
     * Uses the first item that is not a request. Color.parseColor throws for a color string it
     * cannot parse.
     */
    public int getDayColor(ArrayList<CalendarDay> items, int defaultColor) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isRequest()) {
                return Color.parseColor(items.get(i).getColor());
            }
        }
        return defaultColor;
    }
}
