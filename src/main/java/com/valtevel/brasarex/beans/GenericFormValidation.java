package com.valtevel.brasarex.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of validating a generic form: the answers collected and the error lines (empty when
 * the form is valid).
 */
public class GenericFormValidation implements Serializable {
    private String errors = "";
    private ArrayList<GenericFieldAnswer> genericFieldAnswers = new ArrayList<>();

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public ArrayList<GenericFieldAnswer> getGenericFieldAnswers() {
        return genericFieldAnswers;
    }

    public void setGenericFieldAnswers(ArrayList<GenericFieldAnswer> genericFieldAnswers) {
        this.genericFieldAnswers = genericFieldAnswers;
    }
}
