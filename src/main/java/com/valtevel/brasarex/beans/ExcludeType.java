/*
 * Holds one excluded notification kind as three strings, read by Gson or built in code. It has no
 * setters, so it does not change after creation.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A kind of notification the user chose to hide: area, action and destination.
 */
public class ExcludeType implements Serializable {
    @SerializedName("area_id")
    private String areaId = "";
    @SerializedName("action")
    private String action = "";
    @SerializedName("destination_id")
    private String destinationId = "";

    public ExcludeType() {
    }

    /**
     * Stores the three arguments as given, so a null here replaces the empty default.
     */
    public ExcludeType(String areaId, String action, String destinationId) {
        this.areaId = areaId;
        this.action = action;
        this.destinationId = destinationId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAction() {
        return action;
    }

    public String getDestinationId() {
        return destinationId;
    }

}
