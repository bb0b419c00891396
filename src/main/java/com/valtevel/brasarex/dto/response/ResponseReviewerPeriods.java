/*
 * Holds the ReviewerPeriod list read from user_period_for_reviewer; getPeriods returns the field
 * as it is and does not replace a null with an empty list.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.ReviewerPeriod;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseReviewerPeriods extends BaseDto {
    @SerializedName("user_period_for_reviewer")
    private ArrayList<ReviewerPeriod> periods = new ArrayList<>();

    public ArrayList getPeriods() {
        return periods;
    }
}
