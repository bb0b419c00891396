package events;

/**
 * The parts of an event's date as shown on its small date view.
 */
public class DateEventInfo {

    private final String day;
    private final String month;
    private final String year;

    public DateEventInfo(String day, String month, String year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
