/*
 * Carries the client logo and an int password level for a forgot-password check, and is
 * Serializable. Absent keys leave an empty string and 0.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseForgotVerification extends BaseDto implements Serializable {

    @SerializedName("client_logo")
    private String clientLogo = "";
    @SerializedName("password_level")
    private int passwordLevel = 0;

    public String getClientLogo() {
        return clientLogo;
    }

    public int getPasswordLevel() {
        return passwordLevel;
    }
}
