/*
 * Reads a maintenance mode number and its message. Unlike most responses here it does not extend
 * BaseDto, and the fields default to 0 and empty.
 */
package com.valtevel.brasarex.dto.response;

import com.google.gson.annotations.SerializedName;

public class ResponseMaintenance {

    @SerializedName("mode")
    private int mode = 0;

    @SerializedName("mode_msg")
    private String msg = "";

    public int getMode() {
        return mode;
    }

    public String getMessage() {
        return msg;
    }
}
