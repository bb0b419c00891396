/*
 * Holds the detail of a process action as Gson reads it; the ticket status id is an int that
 * defaults to 0 when its key is missing, and the strings default to empty.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Detail of a process action: its ticket status, name, image and icon.
 */
public class ProcessActionDetail implements Serializable {
    @SerializedName("ticket_status_id")
    private int ticketStatusId;
    @SerializedName("image")
    private String image = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("icon")
    private String icon = "";

    public int getTicketStatusId() {
        return ticketStatusId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

}
