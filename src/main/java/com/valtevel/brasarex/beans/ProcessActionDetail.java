package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Detail of a process action: its ticket status and image.
 */
public class ProcessActionDetail implements Serializable {
    @SerializedName("ticket_status_id")
    private String ticketStatusId = "";
    @SerializedName("image")
    private String image = "";

    public String getTicketStatusId() {
        return ticketStatusId;
    }

    public String getImage() {
        return image;
    }

}
