/*
 * Unwraps a Process from the response key, and getProcess returns null when the key is missing.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Process;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

public class ResponseDetailProcess extends BaseDto {

    @SerializedName("response")
    Process process;

    public Process getProcess() {
        return process;
    }
}
