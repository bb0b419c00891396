package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A competence of a profile with its validations.
 */
public class Competence implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("validations")
    private int validations;
    @SerializedName("validated")
    private boolean validated;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getValidations() {
        return validations;
    }

    public boolean isValidated() {
        return validated;
    }

}
