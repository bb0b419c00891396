package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

/**
 * Holds the server's reply text to a survey submission.
 */
public class ResponseSendSurvey extends BaseDto {
    @c_2("response")
    private String response = "";

    public String getResponse() {
        return response;
    }
}
