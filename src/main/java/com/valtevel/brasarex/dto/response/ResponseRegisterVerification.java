/*
 * Holds a verification value with a name and last name, client branding (logo, color, description,
 * terms URL), a custom registration value and a password level. Every field defaults to 0 or an
 * empty string, so an absent key never gives null. The getters return the fields unchanged,
 * without turning any int into a boolean.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseRegisterVerification extends BaseDto implements Serializable {
    @SerializedName("verification")
    private int verification = 0;
    @SerializedName("name")
    private String name = "";
    @SerializedName("lastname")
    private String lastName = "";
    @SerializedName("client_logo")
    private String clientLogo = "";
    @SerializedName("terms_url")
    private String termsUrl = "";
    @SerializedName("client_color")
    private String clientColor = "";
    @SerializedName("description")
    private String description = "";
    @SerializedName("custom_registration")
    private int customRegistration = 0;
    @SerializedName("password_level")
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
