package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An incidence of the working hours register: a type the company sets up (in its working hours
 * configuration) or one the user reported on an interval's entry or exit, with its comment, review
 * status and attached marking.
 */
public class WorkingHourIncidence implements Serializable {
    /** The incidence type applied to a register made for a past (deferred) date; never picked by hand. */
    public static final int TYPE_DEFERRED_DATE = 3;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("comment")
    private String comment;
    @SerializedName("status")
    private String status;
    @SerializedName("marking")
    private String marking;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public boolean isTypeDeferredDate() {
        return type == TYPE_DEFERRED_DATE;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMarking() {
        return marking;
    }
}
