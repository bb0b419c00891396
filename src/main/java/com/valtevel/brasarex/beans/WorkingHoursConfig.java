/*
 * Holds the working-hours settings that Gson fills from JSON through the @SerializedName keys, and
 * adds three read-only queries over the timeslot list. getTimeslotsByDay filters that list by
 * weekday. getTotalDayDuration sums the durations of the filtered slots, and getTotalWeekDuration
 * sums every slot. All three read the same list, so they reflect any change made to it through
 * getTimeslots. Nothing here writes the fields; they change only when the object is deserialised.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The usual schedule: its timeslots per weekday, type and additional info, and the working hours
 * screens' settings (what they show and allow, the incidences and mood icons offered).
 */
public class WorkingHoursConfig implements Serializable {
    @SerializedName("type")
    private int type;
    @SerializedName("additional_info")
    private String additionalInfo = "";
    @SerializedName("timeslot_modified")
    private boolean timeslotModified;
    @SerializedName("timeslots")
    private ArrayList<Timeslot> timeslots = new ArrayList<>();
    @SerializedName("allow_deferred")
    private int allowDeferred;
    @SerializedName("allow_edition")
    private int allowEdition;
    @SerializedName("ask_location")
    private int askLocation;
    @SerializedName("hide_current_status")
    private boolean hideCurrentStatus;
    @SerializedName("allow_planned")
    private boolean allowPlanned;
    @SerializedName("shift_calendar_enabled")
    private boolean shiftCalendarEnabled;
    @SerializedName("all_work_history_hidden")
    private boolean allWorkHistoryHidden;
    @SerializedName("register_button_hidden")
    private boolean registerButtonHidden;
    @SerializedName("hide_reminder_working_hours")
    private boolean hideReminderWorkingHours;
    @SerializedName("timeslots_hidden")
    private boolean timeslotsHidden;
    @SerializedName("hide_daily")
    private boolean hideDaily;
    @SerializedName("hide_weekly")
    private boolean hideWeekly;
    @SerializedName("mood_percent")
    private int moodPercent;
    /**
     * Has no initialiser, so getMoodIcons returns null unless the key was present.
     */
    @SerializedName("mood_icons")
    private MoodSettings moodIcons;
    @SerializedName("incidences")
    private ArrayList<WorkingHourIncidence> incidences = new ArrayList<>();

    public int getType() {
        return type;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public boolean isTimeslotModified() {
        return timeslotModified;
    }

    /**
     * Returns the list itself, not a copy: adding or removing slots through it changes what the
     * per-day filter and both totals see.
     */
    public ArrayList<Timeslot> getTimeslots() {
        return timeslots;
    }

    /**
     * Builds a fresh list on each call, holding the same Timeslot objects in their original order,
     * and a weekday with no slots gives an empty list. For example, slots on weekdays 1, 1 and 3
     * give two entries for 1 and none for 2.
     */
    public ArrayList<Timeslot> getTimeslotsByDay(int weekday) {
        ArrayList<Timeslot> result = new ArrayList<>();
        for (Timeslot timeslot : timeslots) {
            if (timeslot.getWeekday() == weekday) {
                result.add(timeslot);
            }
        }
        return result;
    }

    /**
     * Adds up the durations of that weekday's slots starting from 0, so a day without slots totals
     * 0. Slots of 240 and 180 on the same day give 420, in whatever unit getDuration uses.
     */
    public long getTotalDayDuration(int weekday) {
        long total = 0;
        for (Timeslot timeslot : getTimeslotsByDay(weekday)) {
            total += timeslot.getDuration();
        }
        return total;
    }

    /**
     * Sums every slot whatever its weekday, so it equals the sum of getTotalDayDuration over all
     * weekdays present in the list.
     */
    public long getTotalWeekDuration() {
        long total = 0;
        for (Timeslot timeslot : timeslots) {
            total += timeslot.getDuration();
        }
        return total;
    }


    public int getAllowDeferred() {
        return allowDeferred;
    }

    public int getAllowEdition() {
        return allowEdition;
    }

    public int getAskLocation() {
        return askLocation;
    }

    public boolean isHideCurrentStatus() {
        return hideCurrentStatus;
    }

    public boolean isAllowPlanned() {
        return allowPlanned;
    }

    public boolean isShiftCalendarEnabled() {
        return shiftCalendarEnabled;
    }

    public boolean isAllWorkHistoryHidden() {
        return allWorkHistoryHidden;
    }

    public boolean isRegisterButtonHidden() {
        return registerButtonHidden;
    }

    public boolean isHideReminderWorkingHours() {
        return hideReminderWorkingHours;
    }

    public boolean isTimeslotsHidden() {
        return timeslotsHidden;
    }

    public boolean isHideDaily() {
        return hideDaily;
    }

    public boolean isHideWeekly() {
        return hideWeekly;
    }

    public int getMoodPercent() {
        return moodPercent;
    }

    public MoodSettings getMoodIcons() {
        return moodIcons;
    }

    public ArrayList<WorkingHourIncidence> getIncidences() {
        return incidences;
    }

    /** The timeslot_modified flag as the 0/1 that its callers compare. */
    public int getTimeslotModified() {
        return timeslotModified ? 1 : 0;
    }
}
