package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.EventAssistance;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

public class ResponseEventAssistance extends BaseDto {

    @c_2("response")
    EventAssistance response = new EventAssistance();

    /**
     * Starts as a fresh EventAssistance, so it is non-null unless replaced.
     */
    public EventAssistance getResponse() {
        return response;
    }
}
