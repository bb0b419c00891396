/*
 * Carries the list of calendar years from a response, as strings under calendar_years.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseActiveCalendars extends BaseDto {

    @SerializedName("calendar_years")
    private ArrayList<String> calendarYears = new ArrayList<>();

    public ArrayList getCalendarYears() {
        // Gson sets the field to null when the key holds an explicit null, so the getter stores an
        // empty list in its place and returns that list.
        if (calendarYears == null) calendarYears = new ArrayList<>();
        return calendarYears;
    }
}
