package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Comparative;
import com.valtevel.brasarex.beans.Legend;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseComparative extends BaseDto {

    @SerializedName("group")
    private CompanyArea group = new CompanyArea();
    @SerializedName("user")
    private Comparative user = new Comparative();
    /**
     * The legend entries are exposed through getOptions.
     */
    @SerializedName("legend")
    private ArrayList<Legend> options = new ArrayList<>();
    @SerializedName("calendar")
    private ArrayList<CalendarDay> calendar = new ArrayList<>();
    @SerializedName("comparative")
    private ArrayList<Comparative> comparatives = new ArrayList<>();

    public ResponseComparative() {
        super();
    }

    public ArrayList<CalendarDay> getCalendar() {
        return calendar;
    }

    public ArrayList<Comparative> getComparatives() {
        return comparatives;
    }

    public ArrayList getOptions() {
        return options;
    }

    /**
     * user starts as a fresh Comparative, so this is non-null unless it is replaced.
     */
    public Comparative getUser() {
        return user;
    }
}
