/*
 * Holds the poll of a post as Gson reads it: its PollOptions and the closing date as text, which
 * setDate_to can replace.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A poll of a post: its options and closing date.
 */
public class Poll implements Serializable {
    @SerializedName("options")
    private ArrayList<PollOptions> options = new ArrayList<>();
    /**
     * The date string is stored unparsed and is empty when the key is absent.
     */
    @SerializedName("date_to")
    private String date_to = "";

    public Poll() {
    }

    public ArrayList<PollOptions> getOptions() {
        return options;
    }

    public String getDate_to() {
        return date_to;
    }

    public void setDate_to(String date_to) {
        this.date_to = date_to;
    }

}
