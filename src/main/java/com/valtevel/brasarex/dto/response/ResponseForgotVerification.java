package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.io.Serializable;

public class ResponseForgotVerification extends BaseDto implements Serializable {

    @c_2("client_logo")
    private String clientLogo = "";
    @c_2("password_level")
    private int passwordLevel = 0;

    /**
     * clientLogo defaults to "" and passwordLevel to 0 unless they are replaced.
     */
    public String getClientLogo() {
        return clientLogo;
    }

    public int getPasswordLevel() {
        return passwordLevel;
    }
}
