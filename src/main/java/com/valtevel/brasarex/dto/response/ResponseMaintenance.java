package com.valtevel.brasarex.dto.response;

import fk.c_2;

/**
 * Unlike the other responses here, does not extend BaseDto; mode defaults to 0 and the message to
 * "".
 */
public class ResponseMaintenance {

    @c_2("mode")
    private int mode = 0;

    @c_2("mode_msg")
    private String msg = "";

    public int getMode() {
        return mode;
    }

    public String getMessage() {
        return msg;
    }
}
