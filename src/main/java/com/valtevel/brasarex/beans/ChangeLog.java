/*
 * Gson-mapped entry of an expense's change history; each field stays an empty string when the
 * server omits it.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One change of an expense: who, when and what.
 */
public class ChangeLog implements Serializable {
    @SerializedName("user_name")
    private String userName = "";
    /**
     * The date is kept as a string and not parsed here.
     */
    @SerializedName("date")
    private String date = "";
    @SerializedName("description")
    private String description = "";

    public String getUserName() {
        return userName;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

}
