package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An evaluation period to review: user period id and state.
 */
public class ReviewerPeriod implements Serializable {
    @SerializedName("user_period_id")
    private String userPeriodId = "";
    @SerializedName("state")
    private int state;

    public String getUserPeriodId() {
        return userPeriodId;
    }

    public int getState() {
        return state;
    }

}
