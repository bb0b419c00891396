package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The usual schedule: its timeslots per weekday, type and additional info.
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

    public int getType() {
        return type;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public boolean isTimeslotModified() {
        return timeslotModified;
    }

    public ArrayList<Timeslot> getTimeslots() {
        return timeslots;
    }

    public ArrayList<Timeslot> getTimeslotsByDay(int weekday) {
        ArrayList<Timeslot> result = new ArrayList<>();
        for (Timeslot timeslot : timeslots) {
            if (timeslot.getWeekday() == weekday) {
                result.add(timeslot);
            }
        }
        return result;
    }

    public long getTotalDayDuration(int weekday) {
        long total = 0;
        for (Timeslot timeslot : getTimeslotsByDay(weekday)) {
            total += timeslot.getDuration();
        }
        return total;
    }

    public long getTotalWeekDuration() {
        long total = 0;
        for (Timeslot timeslot : timeslots) {
            total += timeslot.getDuration();
        }
        return total;
    }

}
