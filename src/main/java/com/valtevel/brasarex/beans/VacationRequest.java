/*
 * Carries a vacation request's start date, end date and half-day flag, set once in the constructor
 * and written to JSON under the @SerializedName keys. isInactiveYear compares the request's years
 * with a list of year strings.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VacationRequest {

    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("half_day")
    private boolean halfDay;

    public VacationRequest(String startDate, String endDate, boolean halfDay) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.halfDay = halfDay;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isHalfDay() {
        return halfDay;
    }

    public boolean isInactiveYear(ArrayList<String> inactiveYears) {
        // The year is the first four characters of each date, so both dates must be non-null and
        // at least four characters long.
        String year_start = startDate.substring(0, 4);
        String year_end = endDate.substring(0, 4);
        boolean isErrorStart = true, isErrorEnd = true;
        for (String y : inactiveYears) {
            if (y.equals(year_start))
                isErrorStart = false;
            if (y.equals(year_end))
                isErrorEnd = false;
        }
        // True only when neither year appears in the list. An empty list gives true, and a request
        // whose end year is listed gives false.
        return (isErrorStart && isErrorEnd);
    }
}
