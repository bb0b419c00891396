/*
 * Immutable value for one month: its year, month number, day count, the offset of its first day
 * within the week, and the UTC millisecond where it starts, from which the end millisecond is
 * derived. equals and hashCode compare the five constructor values.
 */
package material3.internal;

public final class CalendarMonth {
    private final int month;
    private final int year;
    private final long startUtcTimeMillis;
    private final long endUtcTimeMillis;
    private final int firstDayOffset;
    private final int numberOfDays;

    /**
     * Argument order differs from field order: year, month, numberOfDays, firstDayOffset, then
     * startUtcTimeMillis.
     */
    public CalendarMonth(int year, int month, int numberOfDays, int firstDayOffset, long startUtcTimeMillis) {
        this.year = year;
        this.month = month;
        this.numberOfDays = numberOfDays;
        this.firstDayOffset = firstDayOffset;
        this.startUtcTimeMillis = startUtcTimeMillis;
        // Last millisecond of the last day: with 30 days the end is start + 30 * 86400000 - 1 =
        // start + 2591999999; the L suffix makes the product a long, so it cannot overflow int.
        this.endUtcTimeMillis = (startUtcTimeMillis + (numberOfDays * 86400000L)) - 1L;
    }

    public final int getFirstDayOffset() {
        return this.firstDayOffset;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getNumberOfDays() {
        return this.numberOfDays;
    }

    public final long getStartUtcTimeMillis() {
        return this.startUtcTimeMillis;
    }

    public final int getYear() {
        return this.year;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CalendarMonth)) {
            return false;
        }
        CalendarMonth calendarMonth = (CalendarMonth) other;
        if (this.year != calendarMonth.year) {
            return false;
        }
        if (this.month != calendarMonth.month) {
            return false;
        }
        if (this.numberOfDays != calendarMonth.numberOfDays) {
            return false;
        }
        if (this.firstDayOffset != calendarMonth.firstDayOffset) {
            return false;
        }
        return this.startUtcTimeMillis == calendarMonth.startUtcTimeMillis;
    }

    /**
     * With year 2024, month 3 and other.getFirst() returning 2020, the result is 4 * 12 + 3 - 1 = 50.
     */
    public final int monthsUntil(kotlin.ranges.IntRange other) {
        // Negative when this year precedes the range start, e.g. year 2019, month 1 and first 2020
        // give -12 + 1 - 1 = -12.
        return ((this.year - other.getFirst()) * 12) + this.month - 1;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals, in the same order, with the usual
        // multiply-by-31 chain.
        return (((((((Integer.hashCode(this.year) * 31) + Integer.hashCode(this.month)) * 31) + Integer.hashCode(this.numberOfDays)) * 31) + Integer.hashCode(this.firstDayOffset)) * 31) + Long.hashCode(this.startUtcTimeMillis);
    }

    @Override
    public String toString() {
        return "CalendarMonth(year=" + this.year + ", month=" + this.month + ", numberOfDays=" + this.numberOfDays + ", daysFromStartOfWeekToFirstOfMonth=" + this.firstDayOffset + ", startUtcTimeMillis=" + this.startUtcTimeMillis + ')';
    }
}
