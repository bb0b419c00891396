/*
 * Gson-mapped pair of an id and an access token read from the "id" and "access_token" keys; the
 * constructor's empty strings remain when a key is absent from the JSON.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessToken extends BaseDto implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("access_token")
    private String accessToken;

    public AccessToken() {
        this.id = "";
        this.accessToken = "";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getId() {
        return id;
    }
}
