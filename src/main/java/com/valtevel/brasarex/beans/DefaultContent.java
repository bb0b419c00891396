package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A key and value pair of a user info field or a profile card.
 */
public class DefaultContent implements Serializable {
    @SerializedName("key")
    private String key = "";
    @SerializedName("value")
    private String value = "";

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
