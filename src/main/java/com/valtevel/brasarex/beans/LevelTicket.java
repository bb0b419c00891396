/*
 * Holds one level of a support ticket: its id and name, observation text with an edit flag, a
 * create flag and the messages posted at that level. Gson fills the fields by JSON name. The
 * constructor gives each field a 0, an empty string or an empty list, so missing keys leave
 * nothing null. The observations and messages getters also guard against nulls that a JSON null
 * can still put there. Flags are handed out as raw ints, not booleans.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LevelTicket implements Serializable {

    /**
     * A fixed key string for this type; nothing in this class reads it.
     */
    public static final String KEY = "level_ticket";

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("last_message_user")
    private int last_message_user;

    @SerializedName("observations")
    private String observations;

    @SerializedName("can_edit_observations")
    private int canEditObservations;

    @SerializedName("can_create")
    private int canCreate;

    @SerializedName("messages")
    private ArrayList<MessageTicket> messages;

    public LevelTicket() {

        this.id = 0;
        this.name = "";
        this.last_message_user = 0;
        this.observations = "";
        this.canEditObservations = 0;
        this.canCreate = 0;
        this.messages = new ArrayList<MessageTicket>();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLast_message_user() {
        return last_message_user;
    }

    public String getObservations() {
        // TextUtils.isEmpty is true for both null and "", so callers always get a non-null string.
        if(TextUtils.isEmpty(observations)) {
            return "";
        }else {
            return observations;
        }
    }

    public int getCanEditObservations() {
        return canEditObservations;
    }

    public int getCanCreate() {
        return canCreate;
    }

    public ArrayList<MessageTicket> getMessages() {
        // Replaces a null list, as a JSON null or setMessages(null) can leave, with an empty one
        // kept in the field, so later additions through the returned list persist.
        if (this.messages == null) {
            this.messages = new ArrayList<MessageTicket>();
        }

        return this.messages;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLast_message_user(int last_message_user) {
        this.last_message_user = last_message_user;
    }

    public void setCanEditObservations(int canEditObservations) {
        this.canEditObservations = canEditObservations;
    }

    public void setCanCreate(int canCreate) {
        this.canCreate = canCreate;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public void setMessages(ArrayList<MessageTicket> messages) {
        this.messages = messages;
    }
}
