/*
 * Builds lists of HH:mm labels from GenericField events that carry start and finish date strings.
 * hasFieldOnDate and getFieldsForDate read each event's range as yyyy-MM-dd and test it
 * inclusively against a day. buildTimeSlots turns the fields given for a day into labels on a
 * five-minute grid clipped to that day. createDayTimeSlots returns a whole day's grid regardless
 * of events.
 */
package timeslot;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeSlotHelper {
    private final ArrayList events;

    public TimeSlotHelper(ArrayList events) {
        this.events = events;
    }

    /**
     * Adds the field's own start label first, before any clipping, so a field that began earlier
     * still shows its original start. A range running past the date is clipped to that date's
     * 00:00:00 or 23:59:59, then the loop steps to each next five-minute mark and ends with the
     * end label. Example: 09:12 to 09:31 gives 09:12, 09:15, 09:20, 09:25, 09:30, 09:31.
     */
    private void addSlotsForField(ArrayList slots, GenericField field, Date date) {
        Date start = DateUtils.parseDate(field.getStartDate());
        Date end = DateUtils.parseDate(field.getFinishDate());

        slots.add(DateUtils.formatLocalized(start, "HH:mm"));
        if (!DateUtils.isSameDayOfYearDates(date, start) || !DateUtils.isSameDayOfYearDates(date, end)) {
            if (DateUtils.isSameDayOfYearDates(date, start)) {
                end = DateUtils.withTime(date, 23, 59, 59);
            } else if (DateUtils.isSameDayOfYearDates(date, end)) {
                start = DateUtils.withTime(date, 0, 0, 0);
            } else {
                end = DateUtils.withTime(date, 23, 59, 59);
                start = DateUtils.withTime(date, 0, 0, 0);
            }
        }

        while (start.before(end)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(start);
            // Always moves forward: minute 12 gains 3 and minute 10 gains a full 5, so a start
            // already on the grid is not repeated; seconds are kept.
            cal.add(Calendar.MINUTE, 5 - cal.get(Calendar.MINUTE) % 5);
            start = cal.getTime();

            if (start.before(end)) {
                slots.add(DateUtils.formatLocalized(start, "HH:mm"));
            } else {
                slots.add(DateUtils.formatLocalized(end, "HH:mm"));
            }
        }
    }

    /**
     * month uses Calendar's zero-based numbering and the time is cleared to midnight; the first
     * matching event returns true, so an empty list gives false.
     */
    public boolean hasFieldOnDate(int day, int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        for (Object event : this.events) {
            GenericField field = (GenericField) event;
            Date start = DateUtils.parseDateWithFormat(field.getStartDate(), "yyyy-MM-dd");
            Date end = DateUtils.parseDateWithFormat(field.getFinishDate(), "yyyy-MM-dd");
            if (DateUtils.isWithinInclusive(start, end, cal.getTime())) {
                return true;
            }
        }
        return false;
    }

    public ArrayList buildTimeSlots(ArrayList fields, Date date) {
        ArrayList slots = new ArrayList();
        for (Object field : fields) {
            addSlotsForField(slots, (GenericField) field, date);
        }
        return slots;
    }

    /**
     * Starts at today's 00:00 and adds 5 minutes until the day of the month changes, so a 24-hour
     * day gives 288 labels, 00:00 to 23:55.
     */
    public ArrayList createDayTimeSlots() {
        ArrayList slots = new ArrayList();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        while (true) {
            slots.add(DateUtils.formatLocalized(cal.getTime(), "HH:mm"));
            cal.add(Calendar.MINUTE, 5);
            if (day != cal.get(Calendar.DAY_OF_MONTH)) {
                return slots;
            }
        }
    }

    /**
     * Unlike hasFieldOnDate, compares the date as given, without clearing its time.
     */
    public ArrayList getFieldsForDate(Date date) {
        ArrayList fields = new ArrayList();
        for (Object event : this.events) {
            GenericField field = (GenericField) event;
            Date start = DateUtils.parseDateWithFormat(field.getStartDate(), "yyyy-MM-dd");
            Date end = DateUtils.parseDateWithFormat(field.getFinishDate(), "yyyy-MM-dd");
            if (DateUtils.isWithinInclusive(start, end, date)) {
                fields.add(field);
            }
        }
        return fields;
    }
}
