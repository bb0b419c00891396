package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A status badge of a form field: its message and colour (a colour string such as "#FF0000").
 */
public class GenericFormBadge implements Serializable {
    @SerializedName("message")
    private String message = "";
    @SerializedName("color")
    private String color = "";

    public String getMessage() {
        return message;
    }

    public String getColor() {
        return color;
    }

}
