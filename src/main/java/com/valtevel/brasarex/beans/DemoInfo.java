package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The demo (trial) account's details sent with the login: when the demo ends.
 */
public class DemoInfo implements Serializable {
    @SerializedName("expiration_date")
    private String expirationDate = "";

    public String getExpirationDate() {
        return expirationDate;
    }
}
