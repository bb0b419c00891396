/*
 * Maps a vacation calendar response: day totals as floats, the calendar days, requests, selectable
 * years, a resume and legend items. Each list getter replaces a null field with a new empty list
 * and stores it. So a JSON null never reaches callers as null, and items added through the getter
 * stay in the object. Number fields fall back to zero when their keys are absent.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.CalendarResume;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseVacationsCalendar extends BaseDto implements Serializable {

    /**
     * Counts are floats, so fractional day values from the JSON are kept.
     */
    @SerializedName(value = "days")
    private float days = 0;

    @SerializedName(value = "past_year_pending_days")
    private float pastYearPendingDays = 0;

    @SerializedName(value = "pending_days")
    private float pendingDays = 0;

    @SerializedName(value = "enjoyed_days")
    private float enjoyedDays = 0;

    @SerializedName(value = "approved_days")
    private float approvedays = 0.0f;

    @SerializedName(value = "requested_days")
    private float requestedDays = 0.0f;

    @SerializedName(value = "calendar")
    private ArrayList<CalendarDay> calendar = new ArrayList<>();

    /**
     * Holds the same CalendarDay type as calendar, filled from the requests key and read through
     * getRequest.
     */
    @SerializedName(value = "requests")
    private ArrayList<CalendarDay> request = new ArrayList<>();

    @SerializedName(value = "years")
    private ArrayList<String> years = new ArrayList<>();

    @SerializedName(value = "resume")
    private ArrayList<CalendarResume> resume = new ArrayList<>();

    @SerializedName(value = "legend")
    private ArrayList<ResponseCalendarLegendItem> legend = new ArrayList<>();

    public ArrayList getCalendar() {
        if (calendar == null) calendar = new ArrayList<>();
        return calendar;
    }

    public ArrayList getLegend() {
        if (legend == null) legend = new ArrayList<>();
        return legend;
    }

    public ArrayList getRequest() {
        if (request == null) request = new ArrayList<>();
        return request;
    }

    public ArrayList getResume() {
        if (resume == null) resume = new ArrayList<>();
        return resume;
    }

    public ArrayList getYears() {
        if (years == null) years = new ArrayList<>();
        return years;
    }
}
