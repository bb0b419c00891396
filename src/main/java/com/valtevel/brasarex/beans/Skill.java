package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A skill of a profile, with the coworkers who validated it; validated is 1 when the user did.
 */
public class Skill implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("validated")
    private int validated;
    @SerializedName("validations")
    private ArrayList<Coworker> validations = new ArrayList<>();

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

    public int getValidated() {
        return validated;
    }

    public ArrayList<Coworker> getValidations() {
        return validations;
    }

}
