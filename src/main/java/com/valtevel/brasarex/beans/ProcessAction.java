/*
 * Holds one action of a process as read from JSON, with its numeric type and status and the
 * ProcessActionDetail items nested under detail.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An action of a process detail.
 */
public class ProcessAction implements Serializable {
    @SerializedName("action_id")
    private String actionId = "";
    @SerializedName("type_id")
    private int typeId;
    @SerializedName("status")
    private int status;
    @SerializedName("start_date")
    private String startDate = "";
    /**
     * Starts empty, so a missing detail key gives an empty list; getDetail returns this same list,
     * not a copy.
     */
    @SerializedName("detail")
    private ArrayList<ProcessActionDetail> detail = new ArrayList<>();

    public String getActionId() {
        return actionId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public ArrayList<ProcessActionDetail> getDetail() {
        return detail;
    }

}
