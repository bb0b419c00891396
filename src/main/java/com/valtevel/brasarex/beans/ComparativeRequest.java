/*
 * Gson-mapped requested period of the comparative calendar; it also has setters so periods can be
 * built in code.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A requested period of the comparative calendar: its dates, colour and info.
 */
public class ComparativeRequest implements Serializable {
    /**
     * Start and end dates are strings as sent; nothing here parses them or checks that the start
     * comes before the end.
     */
    @SerializedName("start_request_date")
    private String startRequestDate = "";
    @SerializedName("end_request_date")
    private String endRequestDate = "";
    /**
     * Colour and info are stored as given and stay empty when absent from the JSON.
     */
    @SerializedName("color")
    private String color = "";
    @SerializedName("info")
    private String info = "";

    public ComparativeRequest() {
    }

    public String getStartRequestDate() {
        return startRequestDate;
    }

    public void setStartRequestDate(String startRequestDate) {
        this.startRequestDate = startRequestDate;
    }

    public String getEndRequestDate() {
        return endRequestDate;
    }

    public void setEndRequestDate(String endRequestDate) {
        this.endRequestDate = endRequestDate;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        // Stores the value as given, including null.
        this.info = info;
    }

}
