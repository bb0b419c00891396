/*
 * Gson-mapped award category; type is read as an int, and name and image stay empty when their
 * keys are absent.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Award category: type id, name and image.
 */
public class AwardType implements Serializable {
    @SerializedName("type")
    private int type;
    @SerializedName("name")
    private String name = "";
    /**
     * Image is kept as the string the server sends.
     */
    @SerializedName("image")
    private String image = "";

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

}
