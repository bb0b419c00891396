/*
 * Maps the JSON requested number into a day count held as a double.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

public class ResponseVacationRequest extends BaseDto {

    @SerializedName("requested")
    private double days;
}
