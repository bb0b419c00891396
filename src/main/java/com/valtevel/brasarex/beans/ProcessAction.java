package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An action of a process detail.
 */
public class ProcessAction implements Serializable {
    @SerializedName("action_id")
    private String actionId = "";
    @SerializedName("type_id")
    private String typeId = "";
    @SerializedName("status")
    private int status;
    @SerializedName("start_date")
    private String startDate = "";
    @SerializedName("detail")
    private ProcessActionDetail detail;

    public String getActionId() {
        return actionId;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public ProcessActionDetail getDetail() {
        return detail;
    }

}
