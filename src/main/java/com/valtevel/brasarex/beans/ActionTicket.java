package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An action that a ticket offers (id is its type), with label and link.
 */
public class ActionTicket implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("label")
    private String label = "";
    @SerializedName("link")
    private String link = "";
    @SerializedName("username")
    private String username = "";

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public String getUsername() {
        return username;
    }

}
