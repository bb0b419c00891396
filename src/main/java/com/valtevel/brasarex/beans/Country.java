/*
 * Gson-mapped country record; id and code are strings, and special is false when the key is
 * absent.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Country of a cost center or an expense.
 */
public class Country implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("code")
    private String code = "";
    /**
     * Read as a boolean, so the JSON value must be true or false.
     */
    @SerializedName("special")
    private boolean special;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSpecial() {
        return special;
    }

}
