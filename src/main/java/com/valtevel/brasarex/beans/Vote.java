/*
 * Holds a vote read from or built for JSON, with an anonymity flag and its value as a string.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A vote (rating) given to a user, anonymous or not.
 */
public class Vote implements Serializable {
    /**
     * The key is spelled annonymous in the payload, so renaming the field must keep this
     * annotation.
     */
    @SerializedName("annonymous")
    private boolean annonymous;
    @SerializedName("value")
    private String value = "";

    public Vote() {
    }

    public Vote(boolean annonymous, String value) {
        this.annonymous = annonymous;
        this.value = value;
    }

    public boolean isAnnonymous() {
        return annonymous;
    }

    public String getValue() {
        return value;
    }

}
