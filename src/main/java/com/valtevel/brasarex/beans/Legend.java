package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A legend entry of a comparative chart: colour and name.
 */
public class Legend implements Serializable {
    @SerializedName("color")
    private String color = "";
    @SerializedName("name")
    private String name = "";

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

}
