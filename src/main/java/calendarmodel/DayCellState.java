package calendarmodel;

import java.util.ArrayList;

/** What a calendar day cell shows besides its number: the day and the items that fall on it. */
public class DayCellState {
    private int day;
    private ArrayList events = new ArrayList();

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public ArrayList getEvents() {
        return events;
    }

    public void setEvents(ArrayList events) {
        this.events = events != null ? events : new ArrayList();
    }

    public boolean hasEvents() {
        return !events.isEmpty();
    }
}
