/*
 * Gson-mapped day cell of the comparative calendar, which also has setters so cells can be built
 * or changed in code.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One day of the comparative calendar with its primary and secondary colours.
 */
public class ComparativeDay implements Serializable {
    /**
     * Day and both colours are plain strings, stored as given with no parsing or checking.
     */
    @SerializedName("day")
    private String day = "";
    /**
     * Primary and secondary colour of the cell; each stays empty when the JSON has no such key.
     */
    @SerializedName("primary_color")
    private String primaryColor = "";
    @SerializedName("secondary_color")
    private String secondaryColor = "";

    public ComparativeDay() {
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

}
