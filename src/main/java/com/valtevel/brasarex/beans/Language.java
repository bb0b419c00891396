/*
 * Holds a language key and a default marker, which the server sends as a string; getIsDefault
 * turns that string into a boolean.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Language implements Serializable {

    @SerializedName("key")
    private String key;

    @SerializedName("default")
    private String isDefault;

    public Language() {
        isDefault = "0";
        key = "";
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Any value other than "0" counts as default, so "1" gives true and the constructor's "0"
     * gives false.
     */
    public boolean getIsDefault() {
        return !isDefault.equals("0");
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

}
