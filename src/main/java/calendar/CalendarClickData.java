package calendar;

import java.util.ArrayList;

/**
 * What a tapped calendar cell holds: its day and month, and the items shown on that day (the
 * stories of the events calendar, the requests' days of the tickets and vacations calendars).
 */
public class CalendarClickData {

    private final ArrayList items;
    private final int day;
    private final int month;

    public CalendarClickData(ArrayList items, int day, int month) {
        this.items = items != null ? items : new ArrayList();
        this.day = day;
        this.month = month;
    }

    public ArrayList getStories() {
        return items;
    }

    public ArrayList getDays() {
        return items;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }
}
