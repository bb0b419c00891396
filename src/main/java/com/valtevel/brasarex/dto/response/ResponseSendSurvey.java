/*
 * Holds the single string read from the response key, or an empty string when the key is absent.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

public class ResponseSendSurvey extends BaseDto {
    @SerializedName("response")
    private String response = "";

    public String getResponse() {
        return response;
    }
}
