/*
 * Wraps the ProcessUserDto found under the response key, starting from an empty ProcessUserDto.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.process.ProcessUserDto;

import com.google.gson.annotations.SerializedName;

public class ResponseProcessUser extends BaseDto {
    @SerializedName("response")
    private ProcessUserDto response = new ProcessUserDto();

    public ProcessUserDto getResponse() {
        return response;
    }
}
