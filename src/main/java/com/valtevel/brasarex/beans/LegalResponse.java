/*
 * Holds one response to a legal version: a date string and the raw accepted flag. The constructor
 * defaults them to "" and 0 when the JSON lacks those keys.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LegalResponse implements Serializable {

    @SerializedName("date")
    private String date;

    @SerializedName("accepted")
    private int accepted;

    public LegalResponse() {
        this.date = "";
        this.accepted = 0;
    }

    public String getDate() {
        return date;
    }

    public int getAccepted() {
        return accepted;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }
}
