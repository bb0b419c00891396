/*
 * Abstract base for calendar logic that keeps a locale and an insertion-ordered cache map;
 * subclasses supply month arithmetic, date parsing and formatting, and locale data.
 */
package material3.internal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class CalendarFormatter {
    private final Map cache;
    private final Locale locale;

    public CalendarFormatter(Locale locale) {
        this.locale = locale;
        this.cache = new LinkedHashMap();
    }

    public abstract CalendarMonth addMonths(CalendarMonth calendarMonth, int count);

    /**
     * Takes its own locale argument, separate from the one given to the constructor.
     */
    public abstract String formatPattern(long millis, String pattern, Locale locale);

    /**
     * Returns the same map object every time, so entries any caller adds stay for the life of this
     * formatter.
     */
    public final Map getCache() {
        return this.cache;
    }

    public abstract List getAllMonths();

    public abstract z2.f_2 getDayForMillis(long millis);

    public abstract int getFirstDayOfWeek();

    public abstract CalendarMonth getMonthOf(z2.f_2 date);

    public abstract CalendarMonth getMonthOfMillis(long millis);

    public abstract z2.l_2 getLocaleSymbols(Locale locale);

    public abstract z2.f_2 getToday();

    public abstract CalendarMonth getCalendarMonth(int year, int month);

    public abstract z2.f_2 parseDate(String date, String pattern);
}
