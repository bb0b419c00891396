/*
 * Gson-mapped wall counter: an event, its date, the days left and an image.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A days counter shown on the wall: days left to an event.
 */
public class DaysCounter implements Serializable {
    @SerializedName("event")
    private String event = "";
    @SerializedName("date")
    private String date = "";
    /**
     * The days are taken as the server sends them, not computed from the date here.
     */
    @SerializedName("days")
    private int days;
    /**
     * Image stays empty when the key is absent.
     */
    @SerializedName("image")
    private String image = "";

    public String getEvent() {
        return event;
    }

    public String getDate() {
        return date;
    }

    public int getDays() {
        return days;
    }

    public String getImage() {
        return image;
    }

}
