package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A skill of a profile with its validations.
 */
public class Skill implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("validations")
    private int validations;
    @SerializedName("validated")
    private boolean validated;

    public Skill() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValidations() {
        return validations;
    }

    public boolean isValidated() {
        return validated;
    }

}
