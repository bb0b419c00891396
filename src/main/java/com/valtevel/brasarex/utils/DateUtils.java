/*
 * Static helpers that parse, compare and format dates, built on SimpleDateFormat and on calendars
 * from newCalendar(), which use the device's default time zone and locale. Methods that take
 * strings share the dateFormats list and try its patterns in order until one parses. Most of them
 * read patterns with a clock part as UTC, but the later comparisons, field reads and most
 * formatting run in the default zone, so the same text can land on a different local day or hour.
 * User-facing labels are built from SessionStore.getText keys and a locale made from
 * SessionStore.getAccessToken(). Failed parses are swallowed and become an empty string, false,
 * zero, null or the current date, depending on the method.
 */
package com.valtevel.brasarex.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date utilities: functions to encapsulate and simplify
 * the use of {@link Calendar} and dates in general.
 */
public abstract class DateUtils {

    /**
     * Returns the amount of milliseconds between two dates.
     *
     * @param startDate Start date.
     * @param endDate   End date.
     * @return The amount of milliseconds between two dates.
     */
    public static long millisBetween(Date startDate, Date endDate) {
        // Positive when endDate is later. For example, a start at 1,000 ms and an end at 61,000 ms
        // gives 60,000. A null argument throws NullPointerException from getTime().
        return endDate.getTime() - startDate.getTime();
    }

    /**
     * Convert the duration given in seconds to a human readable duration,
     * using a "Hh Mm" format, example: 0h 30m, 1h 35m, 3h 25m.
     *
     * @param seconds Duration in seconds.
     * @return Human readable duration.
     */
    public static String formatDuration(int seconds) {
        final int secondsInAnHour = 60 * 60;
        // Integer division truncates. 5,700 s gives 1 hour, then (5,700 - 3,600) / 60 = 35
        // minutes, so "1h 35m". Leftover seconds under a full minute are dropped.
        final int hours = seconds / secondsInAnHour;
        final int remainingMinutes = (seconds - (hours * secondsInAnHour)) / 60;
        return hours + "h " + remainingMinutes + "m";
    }

    /**
     * Obtiene la cantidad de meses entre 2 fechas dadas.
     *
     * @param date1 Primera fecha a comparar.
     * @param date2 Segunda fecha a comparar.
     * @return cantidad de meses entre estas 2 fechas; negativa si la primera es posterior.
     */
    public static int monthsBetween(Date date1, Date date2) {
        // Only the calendar YEAR and MONTH fields count. Day of month and time of day are ignored,
        // so January 31 to February 1 counts as one month.
        Calendar start = DateUtils.newCalendar();
        start.setTime(date1);
        Calendar end = DateUtils.newCalendar();
        end.setTime(date2);
        // Records whether the inputs were reversed, so the sign can be restored on return.
        boolean swapped = false;
        // make start always the earliest
        if (start.compareTo(end) > 0) {
            // swap them
            Calendar t = start;
            start = end;
            end = t;
            swapped = true;
        }

        // Get difference in years
        int diffYear = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        // Once start is the earlier date, diffYear is never negative, so the first branch below
        // always runs.
        int diffMonth = 0;
        // Correct diff in months for calendar diff in year
        if (diffYear >= 0) {
            diffMonth = end.get(Calendar.MONTH) - start.get(Calendar.MONTH) + 1;
        }
        if (diffYear >= 1) {
            diffMonth += 12;
        }
        if (diffYear >= 2) {
            diffMonth += (diffYear - 1) * 12;
        }
        // The net result is (endMonth - startMonth) + 12 * diffYear. For January 31 of one year to
        // March 1 of the next: diffYear is 1, then 2 - 0 + 1 = 3, plus 12 is 15, minus 1 is 14.
        diffMonth--;

        // Equal dates give 0 and are never swapped, because compareTo returns 0 for them.
        return swapped ? -diffMonth : diffMonth;
    }

    /**
     * Order matters. SimpleDateFormat.parse(String) accepts a match on a leading part of the text,
     * so longer patterns must come before their prefixes. A "yyyy-MM-dd HH:mm:ss" string fails the
     * 'T' patterns at the separator and is taken by the sixth pattern rather than by the plain
     * date. The last two patterns have no year field, so the parsed year is the formatter's
     * default of 1970.
     */
    private static final String[] dateFormats = new String[]{
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ssz",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "MM-dd",
            "HH:mm"
    };

    public static String timeAgoFromString(String dateString) {
        if (TextUtils.isEmpty(dateString)) return "";
        String result = "";
        for (String format : dateFormats) {
            try {
                Calendar calendar = DateUtils.newCalendar();
                TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                // Only patterns with an hour field (found by the lower-cased check for 'h') are
                // parsed as UTC. Date-only patterns such as "yyyy-MM-dd" and "MM-dd" use the
                // default zone, so a bare date means local midnight. Patterns with X, Z or z use
                // the offset written in the text instead of this setting.
                if (format.toLowerCase().contains("h")) {
                    sdf.setTimeZone(timeZoneUTC);
                }
                // A failed parse throws and moves on to the next pattern, and the first success
                // breaks the loop. If no pattern matches, the empty result is returned.
                calendar.setTime(sdf.parse(dateString));
                result = relativeTimeLabel(calendar.getTime());
                break;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static String relativeTimeLabel(Date postTime) {
        Calendar calendar = DateUtils.newCalendar();
        long currentTime = calendar.getTimeInMillis();
        // The difference is negative for times after now. Division truncates toward zero, so any
        // future time, and anything under one second old, falls into the A_MOMENT_AGO branch.
        long elapsedMilliseconds = currentTime - postTime.getTime();
        long elapsedSeconds = elapsedMilliseconds / 1000;
        if (elapsedSeconds <= 0L) {
            return SessionStore.getText("A_MOMENT_AGO");
        } else if (elapsedSeconds < 60L) {
            // Under a minute, the AGO text is filled through CommonUtils.replacePlaceholderX with,
            // for example, "45 " followed by the SECONDS text.
            return CommonUtils.replacePlaceholderX(SessionStore.getText("AGO"), elapsedSeconds + " " + SessionStore.getText("SECONDS"));
        } else if (elapsedSeconds < 3600L) {
            // Minutes are rounded, not truncated. 150 s gives 2.5, rounded to 3, and 3,599 s gives
            // 59.98, rounded to 60.
            int elapsedMinutes = Math.round(elapsedSeconds / 60.0F);
            return CommonUtils.replacePlaceholderX(SessionStore.getText("AGO"), elapsedMinutes + " " + SessionStore.getText("MINUTES"));
        } else if (isTodayDate(postTime)) {
            // From one hour old, a time on the same local calendar day shows the TODAY and AT
            // texts plus HH:mm. The formatter uses the default zone and a locale made by
            // Locale.forLanguageTag from SessionStore.getAccessToken().
            return SessionStore.getText("TODAY") + " " + SessionStore.getText("AT") + " " + new SimpleDateFormat("HH:mm", Locale.forLanguageTag(SessionStore.getAccessToken())).format(postTime);
        } else if (isSameDayOfYearDates(addDays(new Date(), -1), postTime)) {
            // "Yesterday" means the day of year of now minus one calendar day, compared in the
            // default zone by isSameDayOfYearDates.
            return SessionStore.getText("YESTERDAY") + " " + SessionStore.getText("AT") + " " + new SimpleDateFormat("HH:mm", Locale.forLanguageTag(SessionStore.getAccessToken())).format(postTime);
        } else if (isSameYearDates(new Date(), postTime)) {
            // For the same calendar year, the OF and AT texts are placed inside single-quoted
            // literal sections of the pattern. This gives day, OF text, short month name, AT text,
            // then hour and minute.
            return new SimpleDateFormat("dd '" + SessionStore.getText("OF") + "' MMM '" + SessionStore.getText("AT") + "' HH:mm", Locale.forLanguageTag(SessionStore.getAccessToken())).format(postTime);
        } else if (((new Date().getTime() - postTime.getTime()) < 7776000000L)) {
            // 7,776,000,000 ms is 90 days of 86,400,000 ms. A post from an earlier year that is
            // under 90 days old, such as one just before the new year, still gets the
            // day-and-month label.
            return new SimpleDateFormat("dd '" + SessionStore.getText("OF") + "' MMM '" + SessionStore.getText("AT") + "' HH:mm", Locale.forLanguageTag(SessionStore.getAccessToken())).format(postTime);
        } else {
            // Older posts from another year show the time followed by the full numeric date.
            return new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.forLanguageTag(SessionStore.getAccessToken())).format(postTime);
        }
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = DateUtils.newCalendar();
        calendar.setTime(date);
        // Adding to Calendar.DATE rolls over months and years and accepts negative counts. For
        // example, the 1st minus one day gives the last day of the previous month, with the local
        // time of day kept.
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * Returns the corresponding first day of the month
     * @param someMonth    0-11 for Jan-Dec
     * @param someYear     e.g., 1994
     * @return String day of the first day of the month, correctly formatted yyyy-MM-dd
     * */
    public static String firstDayOfMonth(int someMonth, int someYear) {
        // Starts from the current moment. The time fields stay set, but the output pattern shows
        // only the date. The calendar is lenient, so someMonth 12 becomes January of someYear + 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, someYear);
        calendar.set(Calendar.MONTH, someMonth);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format2(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * Returns the corresponding last day of the month
     * @param someMonth    0-11 for Jan-Dec
     * @param someYear     e.g., 1994
     * @return String day of the last day of the month, correctly formatted yyyy-MM-dd
     * */
    public static String lastDayOfMonth(int someMonth, int someYear) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, someYear);
        calendar.set(Calendar.MONTH, someMonth);
        // getActualMaximum resolves the year and month set above. Month 1 in a leap year gives 29,
        // so the result ends in "-02-29"; month 3 gives 30.
        int lastDayInt = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, lastDayInt);
        return format2(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * Returns a Date from the amount of seconds since the epoch
     * @param sinceEpoch amount of seconds since the epoch
     * */
    public static Date dateFromSeconds(long sinceEpoch){
        Calendar calendar = DateUtils.newCalendar();
        // Converts seconds to milliseconds as a long. For example, 60 gives 60,000 ms, one minute
        // after the epoch.
        long millis = sinceEpoch * 1000;
        calendar.setTimeInMillis(millis);
        return calendar.getTime();
    }

    public static Date firstDayOfWeekOf(int week, int year) {
        Calendar calendar = DateUtils.newCalendar();
        // Calendar.set only records fields. The date is worked out from YEAR, WEEK_OF_YEAR and
        // DAY_OF_WEEK when the calendar is next read at the Sunday check, after the minimal-days
        // rule is in place.
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        calendar.set(Calendar.YEAR, year);
        // Minimal days required in the first week of the year.
        calendar.setMinimalDaysInFirstWeek(4);

        // With a minimum of 4, week 1 is the first week that holds at least four days of the year.
        // This line moves to the locale's first day of that week.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        // If the week starts on Sunday, move to the next day.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            // In locales whose week starts on Sunday, the result is the Monday. The time of day
            // stays that of the current moment.
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
        return calendar.getTime();
    }

    /** Get a timeStamp in String format YYYY-MM-DD HH:mm:ss and return its' UTC in milliseconds**/
    public static long parseUtcMillis(String fecha) {

        // Empty input returns 0, the same value as the epoch itself and as text that does not
        // parse.
        if (TextUtils.isEmpty(fecha)) return 0;

        TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The text is read as UTC, so "1970-01-01 00:00:01" gives 1,000.
        format.setTimeZone(utcTimeZone);

        long result;
        try {
            Date parsedDate = format.parse(fecha);
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(parsedDate.getTime());
            result = calendar.getTimeInMillis();
        } catch (ParseException e) {
            // Text that does not match the pattern also yields 0.
            result = 0;
        }

        return result;
    }

    public static int weekOfYearFromString(String fechaRaw) {
        if (TextUtils.isEmpty(fechaRaw)) return 0;
        int result = 0;
        for (String format : dateFormats) {
            try {
                Calendar calendar = DateUtils.newCalendar();
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                // Unlike most parsers here, every pattern, date-only ones included, is read as
                // UTC. The week is then read in the default zone with the locale's week rules, so
                // a UTC midnight can fall on the previous local day and week. The result is 0 when
                // the input is empty or nothing parses.
                TimeZone normalTimeZone = TimeZone.getTimeZone("UTC");
                sdf.setTimeZone(normalTimeZone);
                calendar.setTime(sdf.parse(fechaRaw));
                result = calendar.get(Calendar.WEEK_OF_YEAR);
                break;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static int weekOfYear(Date date) {
        Calendar calendar = DateUtils.newCalendar();
        calendar.setTime(date);
        // The week number follows the default locale's first day of week and minimal days in the
        // first week, so the same date can give different numbers on different devices.
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static int yearOf(Date date) {
        Calendar calendar = DateUtils.newCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    public static int currentYear() {
        Calendar calendar = DateUtils.newCalendar();
        return calendar.get(Calendar.YEAR);
    }


    /* ============== COMPARING DATES ================ */

    public static boolean isAfterDefaultFormat(String dateOne, String dateTwo) {
        // The comparison is strict: equal times give false. Empty strings and parse failures also
        // give false, so false does not tell these cases apart.
        return isAfterParsed(dateOne, dateTwo, "yyyy-MM-dd HH:mm:ss");
    }

    public static boolean isAfterParsed(String dateOne, String dateTwo, String format) {
        if (TextUtils.isEmpty(dateOne) || TextUtils.isEmpty(dateTwo)) return false;
        // Parsed in the default zone, not UTC, so both strings are read the same way and their
        // order is kept.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        boolean result = false;
        try {
            Calendar calendar = DateUtils.newCalendar();
            calendar.setTime(sdf.parse(dateOne));
            Calendar otherCalendar = DateUtils.newCalendar();
            otherCalendar.setTime(sdf.parse(dateTwo));
            result = isAfter(calendar, otherCalendar);
        } catch (ParseException ignored) {
        }
        return result;
    }

    public static boolean isAfter(Calendar calendarOne, Calendar calendarTwo) {
        if (calendarOne == null || calendarTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Compares instants in milliseconds, so calendars in different zones compare correctly.
        // Equal instants give false.
        return calendarOne.getTimeInMillis() > calendarTwo.getTimeInMillis();
    }

    public static boolean isAfterDates(Date dateOne, Date dateTwo) {
        if (dateOne == null || dateTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar calOne = DateUtils.newCalendar();
        calOne.setTime(dateOne);
        Calendar calTwo = DateUtils.newCalendar();
        calTwo.setTime(dateTwo);
        // Wrapping the dates in calendars keeps their instants, so the answer matches
        // dateOne.getTime() > dateTwo.getTime().
        return isAfter(calOne, calTwo);
    }

    public static boolean isInPast(String fechaRaw) {
        if (TextUtils.isEmpty(fechaRaw)) return false;
        for (String format : dateFormats) {
            try {
                TimeZone normalTimeZone = TimeZone.getTimeZone("UTC");
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                sdf.setTimeZone(normalTimeZone);
                // The first pattern that parses decides, and its answer is returned at once.
                // isPast is true when the parsed instant is later than now. Exceptions skip to the
                // next pattern, and no match gives false.
                return isPast(sdf.parse(fechaRaw));
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Returns true when the given date is later than now.
     */
    public static boolean isPast(Date dateToCheck) {
        // A null date gives false instead of the exception that the other comparison helpers
        // throw.
        if (dateToCheck == null) return false;
        Calendar candidateCal = DateUtils.newCalendar();
        candidateCal.setTime(dateToCheck);
        Calendar now = DateUtils.newCalendar();
        // An instant equal to the current millisecond gives false.
        return isAfter(candidateCal, now);
    }

    public static boolean isBeforeEndOfDayString(String posibleDate) {
        if (TextUtils.isEmpty(posibleDate)) return false;
        for (String format : dateFormats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Calendar normalCalendar = DateUtils.newCalendar();
                normalCalendar.setTime(sdf.parse(posibleDate));
                // The first pattern that parses decides. The result is true only when the instant
                // is later than today's end-of-day mark, meaning tomorrow or later in local time.
                return isBeforeEndOfDay(normalCalendar);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Returns true when the candidate is later than the end of the current day.
     */
    public static boolean isBeforeEndOfDay(Calendar candidate) {
        if (candidate == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar now = DateUtils.newCalendar();
        // The mark is today at 23:59:59.059 in the default zone. A candidate strictly after it
        // returns true.
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);
        now.set(Calendar.MILLISECOND, 59);
        return isAfter(candidate, now);
    }

    public static boolean isBeforeDefaultFormat(String dateOne, String dateTwo) {
        return isBeforeParsed(dateOne, dateTwo, "yyyy-MM-dd HH:mm:ss");
    }

    public static boolean isBeforeParsed(String dateOne, String dateTwo, String format) {
        if (TextUtils.isEmpty(dateOne) || TextUtils.isEmpty(dateTwo)) return false;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        boolean result = false;
        try {
            Calendar calendar = DateUtils.newCalendar();
            calendar.setTime(sdf.parse(dateOne));
            Calendar otherCalendar = DateUtils.newCalendar();
            otherCalendar.setTime(sdf.parse(dateTwo));
            result = isBefore(calendar, otherCalendar);
        } catch (ParseException ignored) {
        }
        return result;
    }

    public static boolean isBefore(Calendar calendarOne, Calendar calendarTwo) {
        if (calendarOne == null || calendarTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Strict comparison of instants in milliseconds. Equal times give false.
        return calendarOne.getTimeInMillis() < calendarTwo.getTimeInMillis();
    }

    public static boolean isBeforeDates(Date dateOne, Date dateTwo) {
        if (dateOne == null || dateTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar calOne = DateUtils.newCalendar();
        calOne.setTime(dateOne);
        Calendar calTwo = DateUtils.newCalendar();
        calTwo.setTime(dateTwo);
        return isBefore(calOne, calTwo);
    }

    public static boolean isBeforeNowString(String theString) {
        if (TextUtils.isEmpty(theString)) return false;
        for (String format : dateFormats) {
            try {
                Calendar calendar = DateUtils.newCalendar();
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                calendar.setTime(sdf.parse(theString));
                // The first pattern that parses decides. The result is true when that instant is
                // strictly earlier than the current millisecond.
                return isBeforeNow(calendar);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static boolean isBeforeNowWithFormat(String theString, String theFormat) {
        if (TextUtils.isEmpty(theString)) return false;
        try {
            // Only ParseException is caught. A malformed theFormat makes the SimpleDateFormat
            // constructor throw IllegalArgumentException, which reaches the caller.
            SimpleDateFormat sdf = new SimpleDateFormat(theFormat);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar calendar = DateUtils.newCalendar();
            calendar.setTime(sdf.parse(theString));
            return isBeforeNow(calendar);
        } catch (ParseException ignored) { }
        return false;
    }

    public static boolean isBeforeTodayString(String theString) {
        if (TextUtils.isEmpty(theString)) return false;
        try {
            // The fixed pattern is read as UTC. The result is true when the instant falls before
            // local midnight at the start of today.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar calendar = DateUtils.newCalendar();
            calendar.setTime(sdf.parse(theString));
            return isBeforeToday(calendar);
        } catch (ParseException ignored) { }
        return false;
    }

    public static boolean isBeforeToday(Calendar calendar) {
        if (calendar == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar now = DateUtils.newCalendar();
        // The mark is 00:00:00.000 today in the default zone, so any time earlier today still
        // counts as not before today.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return isBefore(calendar, now);
    }

    /**
     * Returns whether the given date is earlier than now
     * @param dateToEval
     */
    private static boolean isBeforeNow(Calendar dateToEval) {
        if (dateToEval == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar now = DateUtils.newCalendar();
        return isBefore(dateToEval, now);
    }

    public static Calendar parseCalendar(String formattedDate) {
        // Empty input gives null, and so does text that no pattern matches.
        if (TextUtils.isEmpty(formattedDate)) return null;
        Calendar candidate = null;
        for (String format : dateFormats) {
            try {
                Date rawDate;
                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                if (format.toLowerCase().contains("h")) {
                    sdf.setTimeZone(tz);
                }
                rawDate = sdf.parse(formattedDate);
                // A fresh GregorianCalendar in the default zone and locale holds the parsed
                // instant.
                candidate = new GregorianCalendar();
                candidate.setTime(rawDate);
                break;
            } catch (Exception ignored) { }
        }

        return candidate;
    }



    public static boolean isWithinInclusive(Date start, Date end, Date target) {
        // Both ends are inclusive: a target equal to start or end returns true. If start is after
        // end, only those equality cases can be true. A null target throws NullPointerException.
        return (target.after(start) && target.before(end)) || target.equals(start) || target.equals(end);
    }

    public static Calendar parseCalendarWithFormat(String formattedDate, String preferedFormat) {
        if (TextUtils.isEmpty(formattedDate)) return null;
        Calendar candidate = null;

        try {
            Date rawDate;
            TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat sdf = new SimpleDateFormat(preferedFormat);
            // The same UTC rule as the shared list applies. Because Exception is caught, a
            // malformed pattern also gives null.
            if (preferedFormat.toLowerCase().contains("h")) {
                sdf.setTimeZone(tz);
            }
            rawDate = sdf.parse(formattedDate);
            candidate = new GregorianCalendar();
            candidate.setTime(rawDate);
        } catch (Exception ignored) { }

        return candidate;
    }

    /* ============== CALENDAR UTILITIES ================ */
    public static Date parseDate(final String fechaRaw) {
        if (TextUtils.isEmpty(fechaRaw)) {
            // Empty input gives the current date, while text that no pattern matches gives null,
            // so callers see two different fallbacks.
            return new Date();
        }
        Date candidate = null;
        for (String format : dateFormats) {
            try {
                Date rawDate = null;
                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                if (format.toLowerCase().contains("h")) {
                    sdf.setTimeZone(tz);
                }
                rawDate = sdf.parse(fechaRaw);
                candidate = rawDate;
                break;
            } catch (Exception ignored) {
            }
        }
        return candidate;
    }

    public static boolean isDifferentDay(final String date1, final String date2) {
        if (TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2)) return false;
        // Empty input reports false, meaning not different. Non-empty text that fails to parse
        // makes isSameDayOfYearString return false, so this method then returns true.
        boolean isSameDay = isSameDayOfYearString(date1, date2);
        return !isSameDay;
    }

    public static boolean isDifferentDayOfYear(String dateOne, String dateTwo) {
        if (TextUtils.isEmpty(dateOne) || TextUtils.isEmpty(dateTwo)) return false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Read as UTC, but day of year is compared in the default zone. On a device at UTC+2,
        // 23:30 on one UTC day and 00:30 on the next both fall on the same local day, so the
        // result is false.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean sameDay;
        try {
            Calendar calendar = DateUtils.newCalendar();
            calendar.setTime(sdf.parse(dateOne));
            Calendar otherCalendar = DateUtils.newCalendar();
            otherCalendar.setTime(sdf.parse(dateTwo));
            sameDay = isSameDayOfYear(calendar, otherCalendar);
        } catch (ParseException ignored) {
            // A parse failure gives false here, unlike isDifferentDay.
            return false;
        }
        return !sameDay;
    }

    public static Date parseDateWithFormat(String theDate, String format) {
        if (TextUtils.isEmpty(theDate)) {
            // Empty input gives the current date, and a parse failure gives null.
            return new Date();
        }
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        if (format.toLowerCase().contains("h")) {
            sdf.setTimeZone(tz);
        }
        try {
            return sdf.parse(theDate);
        } catch (ParseException ignored) {
            return null;
        }
    }

    public static boolean isDifferentMonth(String dateOne, String dateTwo) {
        if (TextUtils.isEmpty(dateOne) || TextUtils.isEmpty(dateTwo)) return false;
        // Parsed in the default zone. isSameMonth compares only the MONTH field, so the same month
        // in different years counts as the same, and this returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean sameMonth;
        try {
            Calendar calendar = DateUtils.newCalendar();
            calendar.setTime(sdf.parse(dateOne));
            Calendar otherCalendar = DateUtils.newCalendar();
            otherCalendar.setTime(sdf.parse(dateTwo));
            sameMonth = isSameMonth(calendar, otherCalendar);
        } catch (ParseException ignored) {
            return false;
        }
        return !sameMonth;
    }

    /**
     * Parses a date after removing a trailing time zone offset ("+hh:mm", "-hh:mm" or "Z").
     * Returns the current date when the input is empty or cannot be parsed.
     */
    public static Date parseDateIgnoringOffset(String theDate, String format) {
        if (TextUtils.isEmpty(theDate)) {
            return new Date();
        }
        try {
            // Removes one trailing "+hh:mm", "-hh:mm" or "Z", so "…T10:00:00+02:00" becomes
            // "…T10:00:00". The remaining wall-clock time is read in the default zone. Offsets
            // written without a colon, such as "+0200", are left in place.
            String withoutOffset = theDate.replaceAll("([+-]\\d{2}:\\d{2}|Z)$", "");
            return new SimpleDateFormat(format).parse(withoutOffset);
        } catch (Exception ignored) {
            // Any failure, including a malformed pattern, returns the current date.
            return new Date();
        }
    }

    public static boolean isSameDayParsed(String dateOne, String dateTwo, String format) {
        if (TextUtils.isEmpty(dateOne) || TextUtils.isEmpty(dateTwo)) return false;
        // Parsed in the default zone. isSameDay then compares year, month and day of month.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        boolean sameDay = false;
        try {
            Calendar calendar = DateUtils.newCalendar();
            calendar.setTime(sdf.parse(dateOne));
            Calendar otherCalendar = DateUtils.newCalendar();
            otherCalendar.setTime(sdf.parse(dateTwo));
            sameDay = isSameDay(calendar, otherCalendar);
        } catch (ParseException ignored) {
        }
        return sameDay;
    }

    /**
     * Parses a date trying every known format in the default time zone.
     * Returns the current date when the input is empty and null when no format matches.
     */
    public static Date parseDateLocal(final String fechaRaw) {
        if (TextUtils.isEmpty(fechaRaw)) {
            return new Date();
        }
        Date candidate = null;
        for (String format : dateFormats) {
            try {
                // No UTC setting here: every pattern is read in the default zone, unlike
                // parseDate.
                candidate = new SimpleDateFormat(format).parse(fechaRaw);
                break;
            } catch (Exception ignored) {
            }
        }
        return candidate;
    }

    public static boolean isSameDay(Calendar calendarOne, Calendar calendarTwo) {
        if (calendarOne == null || calendarTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Each calendar is read in its own zone. The ERA field is not compared, unlike
        // isSameDayOfYear.
        return (calendarOne.get(Calendar.MONTH) == calendarTwo.get(Calendar.MONTH) &&
                calendarOne.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR) &&
                calendarOne.get(Calendar.DAY_OF_MONTH) == calendarTwo.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatDayMonth(String theDate, int withYear) {
        if (TextUtils.isEmpty(theDate)) return "";

        String result = "";
        for (String format : dateFormats) {
            try {
                Calendar candidate = DateUtils.newCalendar();
                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                if (format.toLowerCase().contains("h")) {
                    sdf.setTimeZone(tz);
                }
                candidate.setTime(sdf.parse(theDate));

                // Month keys run from MONTHNAME_1 to MONTHNAME_12 because Calendar.MONTH starts at
                // zero. For example, March 5 gives "5 ", then the OF text, then the MONTHNAME_3
                // text. The fields are read in the default zone.
                result = candidate.get(Calendar.DAY_OF_MONTH) + " " + SessionStore.getText("OF") + " " + SessionStore.getText("MONTHNAME_" + (candidate.get(Calendar.MONTH)+1));
                // Only the value 1 appends the year. Any other value leaves it out.
                if (withYear == 1) {
                    result += " " + SessionStore.getText("OF") + " " + candidate.get(Calendar.YEAR);
                }
                break;
            } catch (Exception ignored) {
            }
        }

        return result;
    }


    public static boolean isSameDayOfYearString(String dateOne, String dateTwo) {
        return isSameDayOfYearParsed(dateOne, dateTwo, "yyyy-MM-dd HH:mm:ss");
    }

    public static String reformatDate(String datewithTime, String outputFormat) {
        if (TextUtils.isEmpty(datewithTime) || TextUtils.isEmpty(outputFormat)) return "";

        String result = "";
        for (String format : dateFormats) {
            try {
                Calendar candidate = DateUtils.newCalendar();
                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                if (format.toLowerCase().contains("h")) {
                    sdf.setTimeZone(tz);
                }
                candidate.setTime(sdf.parse(datewithTime));

                // Returns from inside the loop on the first success, and gives an empty string if
                // nothing parses. Output is in the default zone: a "… 10:00:00" clock time read as
                // UTC with output "HH:mm" gives "12:00" on a device at UTC+2.
                return format2(candidate.getTime(), outputFormat);
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    public static boolean isSameDayOfYearParsed(String dateOne, String dateTwo, String format) {
        if (TextUtils.isEmpty(dateOne) || TextUtils.isEmpty(dateTwo)) return false;
        // Parsed in the default zone. A parse failure leaves the result false.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        boolean sameDay = false;
        try {
            Calendar calendar = DateUtils.newCalendar();
            calendar.setTime(sdf.parse(dateOne));
            Calendar otherCalendar = DateUtils.newCalendar();
            otherCalendar.setTime(sdf.parse(dateTwo));
            sameDay = isSameDayOfYear(calendar, otherCalendar);
        } catch (ParseException ignored) {
        }
        return sameDay;
    }

    public static String reformatDateWithParse(String dateString, String inputFormat, String outputFormat) {
        if (TextUtils.isEmpty(dateString) || TextUtils.isEmpty(inputFormat) || TextUtils.isEmpty(outputFormat)) return "";

        try {
            Calendar candidate = DateUtils.newCalendar();
            TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            // The input is read as UTC only when its pattern has an hour field, and output is in
            // the default zone. Only ParseException is caught.
            if (inputFormat.toLowerCase().contains("h")) {
                sdf.setTimeZone(tz);
            }
            candidate.setTime(sdf.parse(dateString));

            return format2(candidate.getTime(), outputFormat);
        } catch (ParseException ignored) {
        }

        return "";
    }

    /**
     * Compares two dates and returns whether they occur on the same day of the same year
     * */
    public static boolean isSameDayOfYear(Calendar calendarOne, Calendar calendarTwo) {
        if (calendarOne == null || calendarTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Each calendar is read in its own time zone. Era, year and day of year must all match.
        return (calendarOne.get(Calendar.ERA) == calendarTwo.get(Calendar.ERA) &&
                calendarOne.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR) &&
                calendarOne.get(Calendar.DAY_OF_YEAR) == calendarTwo.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Formats a date according to the pattern.
     * @param date      The date to be formatted.
     * @param pattern   The formatting pattern.
     * @return          If the date was not null, a formatted date, else, an empty string
     * */

    public static String format2(Date date, String pattern) {
        if (date != null) {
            // Uses the default zone and default locale.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(date);
        }
        return "";
    }

    public static boolean isSameDayOfYearDates(Date dateOne, Date dateTwo) {
        if (dateOne == null || dateTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar calOne = DateUtils.newCalendar();
        calOne.setTime(dateOne);
        Calendar calTwo = DateUtils.newCalendar();
        calTwo.setTime(dateTwo);
        return isSameDayOfYear(calOne, calTwo);
    }

    public static String formatDayAndMonth(int day, int month, String pattern) {
        // Day 0 or an empty pattern gives an empty string. month starts at zero, and the year is
        // the current one. The calendar is lenient, so day 31 with month 1 rolls into March. The
        // time of day is the current one.
        if (day == 0 || TextUtils.isEmpty(pattern)) return "";


        Calendar calendar = DateUtils.newCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);

        return format2(calendar.getTime(), pattern);
    }

    public static boolean isSameMonthAndDay(String theString) {
        if (TextUtils.isEmpty(theString)) return false;
        for (String format : dateFormats) {
            try {
                Calendar calendar = DateUtils.newCalendar();
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                calendar.setTime(sdf.parse(theString));

                boolean result = false;

                Calendar today = DateUtils.newCalendar();
                // Only month and day are compared, so a date in any year matches today, parsed as
                // UTC and compared in the default zone.
                result = (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH));

                return result;

            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static String formatLocalizedString(String theDate, String pattern) {
        if (TextUtils.isEmpty(theDate) || TextUtils.isEmpty(pattern)) return "";

        String result = "";
        for (String format : dateFormats) {
            try {
                Calendar candidate = DateUtils.newCalendar();
                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                if (format.toLowerCase().contains("h")) {
                    sdf.setTimeZone(tz);
                }
                candidate.setTime(sdf.parse(theDate));

                // The first pattern that parses is formatted with the session locale. An empty
                // string comes back when nothing parses.
                result = formatLocalized(candidate.getTime(), pattern);
                break;
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    public static boolean isSameMonth(Calendar calendarOne, Calendar calendarTwo) {
        if (calendarOne == null || calendarTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Only MONTH is compared. Years are ignored.
        return (calendarOne.get(Calendar.MONTH) == calendarTwo.get(Calendar.MONTH));
    }

    public static String formatLocalized(Date date, String pattern) {
        if (date != null) {
            // The locale comes from Locale.forLanguageTag applied to
            // SessionStore.getAccessToken(). The time zone is the default one.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.forLanguageTag(SessionStore.getAccessToken()));
            return sdf.format(date);
        }
        return "";
    }

    public static boolean isSameMinuteParsed(String dateOne, String dateTwo, String format) {
        if (TextUtils.isEmpty(dateOne) || TextUtils.isEmpty(dateTwo)) return false;
        // Parsed in the default zone. isSameMinute ignores seconds.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        boolean sameMinute = false;
        try {
            Calendar calendar = DateUtils.newCalendar();
            calendar.setTime(sdf.parse(dateOne));
            Calendar otherCalendar = DateUtils.newCalendar();
            otherCalendar.setTime(sdf.parse(dateTwo));
            sameMinute = isSameMinute(calendar, otherCalendar);
        } catch (ParseException ignored) {
        }
        return sameMinute;
    }

    public static String formatUtc(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
        // Writes the layout that parseUtcMillis and isBeforeTodayString read as UTC, so values
        // round-trip to the second. Milliseconds are dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(timeZoneUTC);
        return sdf.format(date);
    }

    private static boolean isSameMinute(Calendar calendarOne, Calendar calendarTwo) {
        if (calendarOne == null || calendarTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Compared field by field, down to the minute, each in its own calendar's zone.
        return (calendarOne.get(Calendar.ERA) == calendarTwo.get(Calendar.ERA) &&
                calendarOne.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR) &&
                calendarOne.get(Calendar.DAY_OF_YEAR) == calendarTwo.get(Calendar.DAY_OF_YEAR) &&
                calendarOne.get(Calendar.HOUR_OF_DAY) == calendarTwo.get(Calendar.HOUR_OF_DAY) &&
                calendarOne.get(Calendar.MINUTE) == calendarTwo.get(Calendar.MINUTE));
    }

    public static String formatClock(int totalMinutes) {
        // 125 gives horas 2 and minutos 5. Each part goes through CommonUtils.padTwoDigits, and
        // the two are joined with ':'.
        final int horas = totalMinutes / 60;
        final int minutos = totalMinutes - (horas * 60);
        return String.format("%s:%s", CommonUtils.padTwoDigits(horas), CommonUtils.padTwoDigits(minutos));
    }

    public static boolean isSameYear(Calendar calendarOne, Calendar calendarTwo) {
        if (calendarOne == null || calendarTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Era and year must both match. Month and day are ignored.
        return (calendarOne.get(Calendar.ERA) == calendarTwo.get(Calendar.ERA) &&
                calendarOne.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR));
    }

    public static String reformatDateTwoFormats(String datewithTime, String inputFormat, String outputFormat) {
        if (TextUtils.isEmpty(datewithTime) || TextUtils.isEmpty(inputFormat) || TextUtils.isEmpty(outputFormat)) return "";

        try {
            Calendar candidate = DateUtils.newCalendar();
            // Input and output both use the default zone, so no zone shift occurs between them.
            // Only ParseException is caught.
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            candidate.setTime(sdf.parse(datewithTime));

            return new SimpleDateFormat(outputFormat).format(candidate.getTime());
        } catch (ParseException ignored) {
        }

        return "";
    }

    /**
     * Compares two dates and returns whether they occur in the same year
     * */
    public static boolean isSameYearDates(Date dateOne, Date dateTwo) {
        if (dateOne == null || dateTwo == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar calOne = DateUtils.newCalendar();
        calOne.setTime(dateOne);
        Calendar calTwo = DateUtils.newCalendar();
        calTwo.setTime(dateTwo);
        return isSameYear(calOne, calTwo);
    }

    /**
     * Gets a string in format "HH:mm" and formats to current day at that time in UTC
     * @param theString a string in time format "HH:mm"
     * @return Date at current date and passed time
     * */
    public static Date parseTimeToday(String theString) {
        if (TextUtils.isEmpty(theString)) return null;

        try {
            StringTokenizer stringTokenizer = new StringTokenizer(theString, ":");
            // Needs at least two ':'-separated numeric tokens; extra tokens are ignored. Any
            // failure, including a missing token, returns null.
            int hour = Integer.parseInt(stringTokenizer.nextToken());
            int minute = Integer.parseInt(stringTokenizer.nextToken());

            //getting a date with zeroed seconds and the given hour and minute at utc
            Calendar candidate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            candidate.set(Calendar.SECOND, 0);
            candidate.set(Calendar.MILLISECOND, 0);
            candidate.set(Calendar.HOUR_OF_DAY, hour);
            candidate.set(Calendar.MINUTE, minute);

            // prepare date with same time but local timezone
            Calendar todayLocal = DateUtils.newCalendar();
            todayLocal.set(Calendar.SECOND, 0);
            todayLocal.set(Calendar.MILLISECOND, 0);
            // The lenient UTC calendar normalizes out-of-range input; for example, hour 25 reads
            // back as 1. For "10:30" on a device at UTC+2, this first means 10:30 local (08:30
            // UTC). Adding the 2-hour offset below gives 12:30 local, which is 10:30 UTC on the
            // local date.
            todayLocal.set(Calendar.HOUR_OF_DAY, candidate.get(Calendar.HOUR_OF_DAY));
            todayLocal.set(Calendar.MINUTE, candidate.get(Calendar.MINUTE));
            // shift by the local time zone offset
            todayLocal.add(Calendar.MILLISECOND, todayLocal.getTimeZone().getOffset(todayLocal.getTimeInMillis()));

            return todayLocal.getTime();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSameDayAsTodayString(String theString) {
        if (TextUtils.isEmpty(theString)) return false;
        for (String format : dateFormats) {
            try {
                Calendar calendar = DateUtils.newCalendar();
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                calendar.setTime(sdf.parse(theString));
                return isToday(calendar);
            } catch (Exception ignored) { }
        }
        return false;
    }

    public static String formatTimeUtc(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // Prints in UTC: an instant at 12:30 local on a device at UTC+2 gives "10:30".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    public static boolean isToday(Calendar calendar) {
        // A null calendar throws IllegalArgumentException from isSameDayOfYear.
        Calendar today = DateUtils.newCalendar();
        return isSameDayOfYear(calendar, today);
    }

    public static String formatHourMinute(int hour, int minute) {
        Calendar calendar = DateUtils.newCalendar();
        // Hour and minute are set on today in the default zone and then printed as UTC, so 10:00
        // on a device at UTC+2 gives "08:00".
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(timeZoneUTC);
        return sdf.format(calendar.getTime());
    }



    public static boolean isTodayDate(Date date) {
        // Compares era, year and day of year against the current moment in the default zone.
        Date today = DateUtils.newCalendar().getTime();
        return isSameDayOfYearDates(date, today);
    }

    public static String formatTimeString(String theDate) {
        if (TextUtils.isEmpty(theDate)) return "";

        StringTokenizer stringTokenizer = new StringTokenizer(theDate, ":");
        // Non-numeric parts throw NumberFormatException and a missing minute throws
        // NoSuchElementException. Neither is caught.
        int hour = Integer.parseInt(stringTokenizer.nextToken());
        int min = Integer.parseInt(stringTokenizer.nextToken());

        Calendar todayLocal = DateUtils.newCalendar();
        // The hour and minute are taken as UTC, and format2 prints in the default zone, so "10:30"
        // on a device at UTC+2 gives "12:30".
        todayLocal.setTimeZone(TimeZone.getTimeZone("UTC"));
        todayLocal.set(Calendar.HOUR_OF_DAY, hour);
        todayLocal.set(Calendar.MINUTE, min);

        return format2(todayLocal.getTime(), "HH:mm");
    }

    public static boolean isBetweenDays(Date date1, Date date2) {
        Date todayDate = DateUtils.newCalendar().getTime();


        // The window runs from local midnight on date1 to 23:59:59.059 on date2. Both bounds are
        // exclusive, so now must fall strictly between them.
        Calendar startingTimes = DateUtils.newCalendar();
        startingTimes.setTime(date1);
        startingTimes.set(Calendar.HOUR_OF_DAY, 0);
        startingTimes.set(Calendar.MINUTE, 0);
        startingTimes.set(Calendar.SECOND, 0);
        startingTimes.set(Calendar.MILLISECOND, 0);

        Calendar endingTimes = DateUtils.newCalendar();
        endingTimes.setTime(date2);
        endingTimes.set(Calendar.HOUR_OF_DAY, 23);
        endingTimes.set(Calendar.MINUTE, 59);
        endingTimes.set(Calendar.SECOND, 59);
        endingTimes.set(Calendar.MILLISECOND, 59);

        return todayDate.after(startingTimes.getTime()) && todayDate.before(endingTimes.getTime());
    }

    public static Calendar newCalendar() {
        // Every helper gets its calendars here, so all of them follow the default zone and locale
        // in force at call time. Each call returns a new instance set to now.
        return Calendar.getInstance();
    }


    /**
     * Returns whether now falls within the given minutes following the given date
     *
     * @param minutes   amount of minutes to consider the range
     * @param dateToEval the date to evaluate
     */
    public static boolean isWithinMinutesAfter(int minutes, Date dateToEval) {
        Date now = DateUtils.newCalendar().getTime();

        Calendar calendar = DateUtils.newCalendar();
        calendar.setTime(dateToEval);
        long baseTime = calendar.getTimeInMillis();

        // The window is open at both ends. With minutes = 5, now must be strictly after dateToEval
        // and strictly before dateToEval plus 300,000 ms. minutes * 60000L is computed as a long,
        // so a large minutes value does not overflow int.
        Date earlyNow = new Date(baseTime + minutes * 60000L);
        return now.after(dateToEval) && now.before(earlyNow);

    }

    /**
     * Gets the current UTC dateTime in format yyyy-MM-dd HH:mm:ss
     * @return a string representing the date
     * */
    public static String currentUtcDateTime() {
        Calendar thisCalendar = DateUtils.newCalendar();
        // Same layout as formatUtc, but for the current instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(thisCalendar.getTime());

    }

    /**
     * Returns whether now falls within the given minutes preceding the base date
     *
     * @param minutes     amount of minutes to consider the range
     * @param baseDate    the date to be considered as max basetime
     */
    public static boolean isWithinMinutesOfNow(int minutes, Date baseDate) {
        // Passes now as evalDate. With minutes 15, the result is true only when baseDate is
        // strictly between 0 and 15 minutes ahead of now.
        return isWithinMinutesOf(minutes, baseDate, DateUtils.newCalendar().getTime());
    }

    public static Date withTime(Date date, int hour, int minute, int second) {
        Calendar baseCalendar = DateUtils.newCalendar();
        baseCalendar.setTime(date);
        baseCalendar.set(Calendar.HOUR_OF_DAY, hour);
        baseCalendar.set(Calendar.MINUTE, minute);
        baseCalendar.set(Calendar.SECOND, second);
        // Only hour, minute and second are replaced. The date and milliseconds are kept, in the
        // default zone.
        return baseCalendar.getTime();
    }

    public static boolean isWithinMinutesOf(int minutes, Date baseDate, Date evalDate) {
        Calendar calendar = DateUtils.newCalendar();
        calendar.setTime(baseDate);
        long baseTime = calendar.getTimeInMillis();

        // This is an open window ending at baseDate. With minutes = 10, evalDate must be strictly
        // after baseDate minus 600,000 ms and strictly before baseDate.
        Date earlyNow = new Date(baseTime - minutes * 60000L);
        return evalDate.after(earlyNow) && evalDate.before(baseDate);
    }

    public static Integer dayOfMonth(String theDate, String format) {
        if (TextUtils.isEmpty(theDate)) return 0;
        try {
            // Parsed in the default zone. A valid parse never gives day 0, so 0 marks empty input
            // or a failure. A malformed pattern throws IllegalArgumentException.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            Calendar dateToEval = DateUtils.newCalendar();
            dateToEval.setTime(simpleDateFormat.parse(theDate));
            return dateToEval.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long millisToDays(long millis) {
        // Truncates: 172,799,999 ms gives 1 day.
        return TimeUnit.MILLISECONDS.toDays(millis);
    }

    public static int dayOfWeek(Date date) {
        Calendar calendar = DateUtils.newCalendar();
        calendar.setTime(date);
        // Uses Calendar constants, from SUNDAY as 1 to SATURDAY as 7, whatever the locale's first
        // day of week.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Converts a duration in milliseconds to whole hours.
     */
    public static long secondsToHours(long millis) {
        // Converts milliseconds to whole seconds, then to whole hours, truncating both times:
        // 7,199,999 ms gives 7,199 s, which gives 1 hour.
        long seconds = millis / 1000;
        return TimeUnit.SECONDS.toHours(seconds);
    }
}
