/*
 * Unwraps an EventAssistance from the response key. It starts from an empty instance, so a missing
 * key still gives a non-null result.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.EventAssistance;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

public class ResponseEventAssistance extends BaseDto {

    @SerializedName("response")
    EventAssistance response = new EventAssistance();

    public EventAssistance getResponse() {
        return response;
    }
}
