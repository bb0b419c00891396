/*
 * Gson-mapped time slot with a weekday, "hour:minute" in and out strings and a duration, all
 * settable; the two conversion methods turn either string into a Date on today's calendar day.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class Timeslot implements Serializable {

    public static final String KEY = "timeslot";

    @SerializedName("id")
    private int id = 0;

    @SerializedName("weekday")
    private int weekday = 0;

    @SerializedName("hour_in")
    private String hourIn = "";

    @SerializedName("hour_out")
    private String hourOut = "";

    @SerializedName("duration")
    private int duration = 0;

    public int getId() {
        return id;
    }

    public int getWeekday() {
        return weekday;
    }

    public String getHourIn() {
        return hourIn;
    }

    public String getHourOut() {
        return hourOut;
    }

    public int getDuration() {
        return duration;
    }

    public Date hourInToCurrentDate() {
        Date date;
        // Parses hourIn as "H:M" on today's date in the default time zone; "09:30" gives today at
        // 09:30:00.000, and a seconds part as in "09:30:15" is ignored. The default "" splits to
        // one empty part, so parseInt throws NumberFormatException.
        String[] split = hourIn.split(":");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(split[1]));
        // Zeroing seconds and milliseconds makes two results for the same string equal even though
        // they were built at different instants.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        date = cal.getTime();
        return date;
    }

    public Date hourOutToCurrentDate() {
        Date date;
        // Same conversion as hourInToCurrentDate, applied to hourOut, with the same exceptions for
        // malformed input.
        String[] split = hourOut.split(":");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(split[1]));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        date = cal.getTime();
        return date;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public void setHourIn(String hourIn) {
        this.hourIn = hourIn;
    }

    public void setHourOut(String hourOut) {
        this.hourOut = hourOut;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

}
