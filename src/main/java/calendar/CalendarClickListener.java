package calendar;

/** Told which cell of a month calendar was tapped: its year, month, day and what the day holds. */
public interface CalendarClickListener {
    void onCellClick(int year, int month, int day, CalendarClickData data);
}
