package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Process;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

public class ResponseDetailProcess extends BaseDto {

    @c_2("response")
    Process process;

    /**
     * process has no default, so this returns null until a value is set.
     */
    public Process getProcess() {
        return process;
    }
}
