package calendar;

/**
 * Told which cell of a month calendar was tapped: its year, month and day position, with what the
 * cell holds.
 */
public interface CalendarClickListener {

    void onCellClick(int year, int month, int day, CalendarClickData data);
}
