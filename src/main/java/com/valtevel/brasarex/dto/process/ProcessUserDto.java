package com.valtevel.brasarex.dto.process;

import fk.c_2;

/**
 * Starts as "", so getProcessId returns "" unless a value replaces it.
 */
public class ProcessUserDto {

    @c_2("process_user_id")
    private String processId = "";

    public String getProcessId() {
        return processId;
    }
}
