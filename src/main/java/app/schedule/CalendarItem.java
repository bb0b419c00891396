/*
 * Holds the fields of one calendar entry; every field gets its value once through the constructor
 * and is read through getters.
 */
package app.schedule;

public class CalendarItem {
    private String color;
    private String location;
    private String title;
    private String subtitle;
    private String startTime;
    private String endTime;
    private int priority;
    private String owner;
    private String detail;
    /**
     * key is final, and no setters are shown for the other fields, so every field keeps its
     * constructor value.
     */
    private final String key;

    /**
     * The argument order differs from the field order: location comes after the two times, and
     * color and owner come last. Swapping two of the many String arguments would still compile.
     */
    public CalendarItem(String title, String subtitle, String startTime, String endTime, String location, String key, String detail, int priority, String color, String owner) {
        this.title = title;
        this.subtitle = subtitle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.key = key;
        this.detail = detail;
        this.priority = priority;
        this.color = color;
        this.owner = owner;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getKey() {
        return this.key;
    }

    public String getColor() {
        return this.color;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLocation() {
        return this.location;
    }
}
