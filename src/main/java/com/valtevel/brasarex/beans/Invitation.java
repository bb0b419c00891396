/*
 * Holds one invitation as Gson reads it from JSON: its id, a text state, the invited coworker and
 * an int attendance flag. The flag is read through isStateAssistance. Only changeStateInvitation
 * writes it, mapping an EventAssistance.Type onto it.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Invitation implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("state")
    private String state;

    @SerializedName("coworker")
    private Coworker coworker;

    /**
     * The class declares no constructor, so this stays 0 until JSON or changeStateInvitation sets
     * it.
     */
    @SerializedName("state_assistance")
    private int stateAssistance;

    public Coworker getCoworker() {
        return coworker;
    }

    public void setCoworker(Coworker coworker) {
        this.coworker = coworker;
    }

    public boolean isStateAssistance() {
        return CommonUtils.isTypeOne(stateAssistance);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * CONFIRMED and ALREADY_CONFIRMED give 1, and every other type gives 0. A null type also gives
     * 0, because the test uses == and never dereferences type.
     */
    public void changeStateInvitation(EventAssistance.Type type) {
        stateAssistance = type == EventAssistance.Type.CONFIRMED || type == EventAssistance.Type.ALREADY_CONFIRMED ? 1 : 0;
    }
}
