/*
 * Holds a working hours card's title and text as read from JSON; both default to empty when their
 * key is missing.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Working hours card shown in the introduction.
 */
public class WorkingHourCard implements Serializable {
    @SerializedName("title")
    private String title = "";
    @SerializedName("text")
    private String text = "";

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

}
