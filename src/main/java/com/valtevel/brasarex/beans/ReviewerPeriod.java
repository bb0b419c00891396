package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An evaluation period to review: a user's period (evaluated, evaluator, title, state) with its
 * user period id and its evaluation's title.
 */
public class ReviewerPeriod extends UserPeriod implements Serializable {
    @SerializedName("user_period_id")
    private String userPeriodId = "";
    @SerializedName("evaluation_title")
    private String evaluationTitle = "";

    public String getUserPeriodId() {
        return userPeriodId;
    }

    public String getEvaluationTitle() {
        return evaluationTitle;
    }

}
