package calendar;

/**
 * Hears a tap on a calendar cell (CalendarEvents): the shown year and month, the cell's position
 * and what the cell holds.
 */
public interface CalendarClickListener {
    void onCellClick(int year, int month, int item, CalendarClickData calendarClickData);
}
