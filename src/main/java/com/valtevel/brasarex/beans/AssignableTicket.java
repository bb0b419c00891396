/*
 * Gson-mapped holder for a ticket assignee or file, read as strings; a key absent from the JSON
 * leaves the empty default instead of null.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user that a ticket can be assigned to, or a file of a ticket.
 */
public class AssignableTicket implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("username")
    private String username = "";
    /**
     * Tag and text are sent as plain strings and used as they arrive.
     */
    @SerializedName("tag")
    private String tag = "";
    @SerializedName("text")
    private String text = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

}
