/*
 * Gson-mapped row of the comparative calendar holding person details, three int flags, a header
 * marker and two lists. The getters return the live lists, and the setters store the given list
 * itself without copying.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A row of the comparative calendar: the user (the header row) or a coworker, with days and requested periods.
 */
public class ComparativeItem implements Serializable {
    @SerializedName("name")
    private String name = "";
    @SerializedName("email")
    private String email = "";
    @SerializedName("image")
    private String image = "";
    /**
     * Admin, availability and enabled are kept as the ints sent and never checked here.
     */
    @SerializedName("admin")
    private int admin;
    @SerializedName("user_availability")
    private int userAvailability;
    @SerializedName("enabled")
    private int enabled;
    /**
     * True for the header row, the user's own row in the calendar.
     */
    @SerializedName("header")
    private boolean header;
    /**
     * Starts empty, so a row without days is iterable; a setter call with null would make the
     * getter return null.
     */
    @SerializedName("comparative_days")
    private ArrayList<ComparativeDay> comparativeDays = new ArrayList<>();
    @SerializedName("requested_periods")
    private ArrayList<ComparativeRequest> requestedPeriods = new ArrayList<>();

    public ComparativeItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public void setUserAvailability(int userAvailability) {
        this.userAvailability = userAvailability;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public ArrayList<ComparativeDay> getComparativeDays() {
        // Returns the list itself, so changes to it alter this row.
        return comparativeDays;
    }

    public void setComparativeDays(ArrayList<ComparativeDay> comparativeDays) {
        // Stores the given list as it is, so later edits by the caller show here too.
        this.comparativeDays = comparativeDays;
    }

    public ArrayList<ComparativeRequest> getRequestedPeriods() {
        // Returns the live list of requested periods, as with the days.
        return requestedPeriods;
    }

    public void setRequestedPeriods(ArrayList<ComparativeRequest> requestedPeriods) {
        this.requestedPeriods = requestedPeriods;
    }

}
