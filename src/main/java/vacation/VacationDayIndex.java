/*
 * Indexes calendar entries by every day they cover, so a day's entries can be found without
 * scanning the whole list. The constructor builds a map from a "month-year" key to a map from day
 * of month to the entries covering that day. getDays reads from this map, and getColorOrDefault
 * picks a color from such a result. The month part comes from Calendar.MONTH, so it is zero-based.
 */
package vacation;

import android.graphics.Color;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class VacationDayIndex {
    private final ArrayList<CalendarDay> days;
    /**
     * Built only by buildIndex, which only the constructor calls; a January day is stored under
     * "0-" followed by the year.
     */
    private HashMap<String, HashMap<Integer, ArrayList<CalendarDay>>> dayIndex;

    public VacationDayIndex(ArrayList<CalendarDay> days) {
        this.days = days;
        buildIndex();
    }

    private void addToIndex(CalendarDay day, Calendar iterator) {
        String monthKey = iterator.get(Calendar.MONTH) + "-" + iterator.get(Calendar.YEAR);
        HashMap<Integer, ArrayList<CalendarDay>> yearData = null;
        if (dayIndex.containsKey(monthKey))
            yearData = dayIndex.get(monthKey);


        if (yearData == null) {
            yearData = new HashMap<>();
            dayIndex.put(monthKey, yearData);
        }

        ArrayList<CalendarDay> dayData = null;
        if (yearData.containsKey(iterator.get(Calendar.DAY_OF_MONTH)))
            dayData = yearData.get(iterator.get(Calendar.DAY_OF_MONTH));

        if (dayData == null) {
            dayData = new ArrayList<>();
            yearData.put(iterator.get(Calendar.DAY_OF_MONTH), dayData);
        }
        // An entry spanning several days is added once to each day's list; overlapping entries
        // share a list in their order in days.
        dayData.add(day);
    }

    private void buildIndex() {
        dayIndex = new HashMap<>();
        long logTime = System.currentTimeMillis();
        for (CalendarDay day : days) {
            // Entries whose dates do not parse to a Calendar are skipped; start is moved forward
            // in place, so it serves as the loop cursor.
            Calendar start = DateUtils.parseCalendarWithFormat(day.getStartDate(), "yyyy-MM-dd");
            Calendar end = DateUtils.parseCalendarWithFormat(day.getEndDate(), "yyyy-MM-dd");
    
            // Add each day of the range to the index
            if (start != null && end != null) {
                boolean loop = true;
                // Both ends are inclusive. A range from day 30 of a 31-day month to day 2 of the
                // next adds four entries under two month keys. The loop stops on reaching end; a
                // range whose end precedes start adds nothing.
                while (loop && !start.after(end)) {
                    addToIndex(day, start);
                    if (DateUtils.isSameDay(start, end)) {
                        loop = false;
                    } else {
                        start.add(Calendar.DATE, 1);
                    }
                }
            }
        }
        Logger.debug("TIME_FILTER", "Create filter "+(System.currentTimeMillis() - logTime));
    }

    public ArrayList<CalendarDay> getDays(int day, int month, int year) {
        // Returns a new list, so callers may change it without touching the index; an unknown
        // month or day gives an empty list. month must be zero-based to match the stored keys, for
        // example 11 for December.
        ArrayList<CalendarDay> days = new ArrayList<>();
        String monthKey = month + "-" + year;
        HashMap<Integer, ArrayList<CalendarDay>> calDay = dayIndex.get(monthKey);
        if(calDay != null) {
            ArrayList<CalendarDay> dayInfo = calDay.get(day);
            if(dayInfo != null) {
                days.addAll(dayInfo);
            }
        }
        return days;
    }

    public int getColorOrDefault(ArrayList<CalendarDay> days, int defaultColor) {
        // The first entry whose isRequest is false decides the color; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        for (CalendarDay day: days) {
            if(!day.isRequest()) {
                return Color.parseColor(day.getColor());
            }
        }
        return defaultColor;
    }
}
