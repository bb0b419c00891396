/*
 * Gson-mapped pair of a string id and an int type, read-only, with defaults "" and 0.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

public class UserAvailability {
    @SerializedName("id")
    private String id = "";

    @SerializedName("type")
    private int type = 0;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
