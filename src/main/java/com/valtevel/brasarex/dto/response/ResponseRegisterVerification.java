package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.io.Serializable;

/**
 * Result of a registration check. It carries the verification code, the user's name and the
 * client's branding. termsUrl has no getter.
 */
public class ResponseRegisterVerification extends BaseDto implements Serializable {
    @c_2("verification")
    private int verification = 0;
    @c_2("name")
    private String name = "";
    @c_2("lastname")
    private String lastName = "";
    @c_2("client_logo")
    private String clientLogo = "";
    @c_2("terms_url")
    private String termsUrl = "";
    @c_2("client_color")
    private String clientColor = "";
    @c_2("description")
    private String description = "";
    @c_2("custom_registration")
    private int customRegistration = 0;
    @c_2("password_level")
    private int passwordLevel = 0;
    public String getClientColor() {
        return clientColor;
    }

    public String getClientLogo() {
        return clientLogo;
    }

    public int getCustomRegistration() {
        return customRegistration;
    }

    public String getDescription() {
        return description;
    }

    public String getLastName() {
        return lastName;
    }

    public int getPasswordLevel() {
        return passwordLevel;
    }

    public int getVerification() {
        return verification;
    }
    public String getName() {
        return name;
    }
}
