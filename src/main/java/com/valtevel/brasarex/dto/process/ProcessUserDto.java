/*
 * Holds the process user id that Gson reads from the process_user_id key, or an empty string when
 * the key is missing.
 */
package com.valtevel.brasarex.dto.process;

import com.google.gson.annotations.SerializedName;

public class ProcessUserDto {

    @SerializedName("process_user_id")
    private String processId = "";

    public String getProcessId() {
        return processId;
    }
}
