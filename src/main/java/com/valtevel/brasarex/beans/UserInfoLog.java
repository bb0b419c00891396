/*
 * Holds one log entry as Gson reads it from JSON, a text with its date string, both defaulting to
 * empty strings.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoLog implements Serializable {

    @SerializedName("text")
    private String text = "";
    @SerializedName("date")
    private String date = "";

    public String getDate() {
        return this.date;
    }

    public String getText() {
        return this.text;
    }
}
