/*
 * Base for Gson-mapped responses that carry a numeric status and a message. Only a status of
 * exactly 1 counts as success, so a missing status field, which keeps the default 0, counts as
 * failure.
 */
package com.valtevel.brasarex.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseDto implements Serializable {

    @SerializedName("status")
    private int status = 0;

    @SerializedName("msg")
    private String msg = "";

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isStatusOk(){
        return this.status == 1;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
