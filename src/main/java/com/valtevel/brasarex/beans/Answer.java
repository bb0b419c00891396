/*
 * Mutable answer with id, value and free text, read by Gson and editable through setters; fields
 * start as empty strings.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Answer implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("value")
    private String value;

    @SerializedName("free_text")
    private String freeText;

    public Answer() {
        this.id = "";
        this.value = "";
        this.freeText = "";
    }

    /**
     * Only this getter maps null to "", so a null from JSON or setFreeText never reaches callers,
     * unlike getId and getValue.
     */
    public String getFreeText() {
        return freeText == null ? "" : freeText;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
