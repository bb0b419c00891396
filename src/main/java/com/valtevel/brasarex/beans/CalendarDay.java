/*
 * Calendar entry read by Gson from JSON. It carries dates as strings, a status code and text, a
 * display color, request details and reviewer data, plus an untyped object slot. Entries compare
 * by their date string through compareTo, so sorting a list of them orders by that string.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CalendarDay implements Serializable, Comparable<CalendarDay> {

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * Read directly as a JSON boolean, unlike the int flags that other beans pass through
     * CommonUtils.
     */
    @SerializedName("half_day")
    private boolean halfDay;

    @SerializedName("status")
    private int status;

    @SerializedName("status_desc")
    private String statusDesc;

    @SerializedName("color")
    private String color;

    @SerializedName("title")
    private String title;

    @SerializedName("name")
    private String name;

    @SerializedName("comment")
    private String comment;

    @SerializedName("is_request")
    private boolean isRequest;

    @SerializedName("date")
    private String date;

    @SerializedName("info")
    private String info;

    @SerializedName("type")
    private int type;

    @SerializedName("approval_date")
    private String approvalDate;

    @SerializedName("reviser_name")
    private String reviserName;

    @SerializedName("guid")
    private String guid;

    @SerializedName("id_ticketcategory")
    private String idTicketCategory;

    /**
     * Has no SerializedName; it holds whatever setObject receives, and getObject returns it
     * uncast, so callers must know its runtime type.
     */
    private Object object;

    /**
     * Empty strings, false and 0 stand in for keys missing from the JSON; object stays null.
     */
    public CalendarDay() {
        this.startDate = "";
        this.endDate = "";

        this.halfDay = false;

        this.status = 0;
        this.statusDesc = "";

        this.color = "";
        this.title = "";
        this.name = "";
        this.comment = "";

        this.isRequest = false;

        this.date = "";
        this.info = "";
        this.type = 0;

        this.approvalDate = "";
        this.reviserName = "";
        this.guid = "";

        this.idTicketCategory = "";
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public String getColor() {
        return color;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGuid() {
        return guid;
    }

    public String getIdTicketCategory() {
        return idTicketCategory;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }

    public String getReviserName() {
        return reviserName;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isHalfDay() {
        return halfDay;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Changing date moves this entry in any ordering built on compareTo.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Type can be changed after parsing; the field is also read from the "type" key.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Orders by plain String comparison of date, character by character, so "10" sorts before "9"
     * and only zero-padded, same-format strings sort chronologically. If either date is null or
     * empty, the two entries count as equal.
     */
    @Override
    public int compareTo(CalendarDay calendarDay) {
        if (!TextUtils.isEmpty(this.getDate()) && !TextUtils.isEmpty(calendarDay.getDate())) {
            return this.getDate().compareTo(calendarDay.getDate());
        } else {
            return 0;
        }
    }
}
