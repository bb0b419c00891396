/*
 * Holds one settlement read from JSON with its numeric status, a list of action strings and a list
 * of ChangeLog entries; only the name can be changed after reading.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A settlement (a group of expenses) with its change log.
 */
public class Settlement implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("status")
    private int status;
    @SerializedName("actions")
    private ArrayList<String> actions = new ArrayList<>();
    /**
     * The field is named changeLogs but the JSON key is change_log; both lists start empty, so a
     * missing key gives an empty list.
     */
    @SerializedName("change_log")
    private ArrayList<ChangeLog> changeLogs = new ArrayList<>();

    public Settlement() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getActions() {
        return actions;
    }

    public ArrayList<ChangeLog> getChangeLogs() {
        return changeLogs;
    }

}
