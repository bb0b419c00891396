package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Comparative;
import com.valtevel.brasarex.beans.Legend;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.util.ArrayList;

public class ResponseComparative extends BaseDto {

    @c_2("group")
    private CompanyArea group = new CompanyArea();
    @c_2("user")
    private Comparative user = new Comparative();
    /**
     * The legend entries are exposed through getOptions.
     */
    @c_2("legend")
    private ArrayList<Legend> options = new ArrayList<>();
    @c_2("calendar")
    private ArrayList<CalendarDay> calendar = new ArrayList<>();
    @c_2("comparative")
    private ArrayList<Comparative> comparatives = new ArrayList<>();

    public ResponseComparative() {
        super();
    }

    public ArrayList getCalendar() {
        return calendar;
    }

    public ArrayList getComparatives() {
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
