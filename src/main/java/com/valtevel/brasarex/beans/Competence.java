package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A competence of a profile, with the coworkers who validated it.
 */
public class Competence implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    // 1 when validated, as the server sends it for skills and competences alike
    @SerializedName("validated")
    private int validated;
    @SerializedName("validations")
    private ArrayList<Coworker> validations = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isValidated() {
        return validated == 1;
    }

    public ArrayList<Coworker> getValidations() {
        return validations;
    }

}
