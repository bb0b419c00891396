package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image attached to a ticket.
 */
public class ImageTicket implements Serializable {
    @SerializedName("url")
    private String url = "";

    public String getUrl() {
        return url;
    }

}
