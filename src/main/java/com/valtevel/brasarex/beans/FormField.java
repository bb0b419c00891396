/*
 * Describes one form field: a numeric id, an external id, title, placeholder, type code, required
 * code and an editable array. Every property has a setter, so a field can be built in code as well
 * as read from JSON.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormField implements Serializable
{
    @SerializedName("id") private int id = 0;
    @SerializedName("external_id") private String externalId = "";
    @SerializedName("title") private String title = "";
    @SerializedName("placeholder") private String placeholder = "";
    @SerializedName("type") private int type = 0;
    /**
     * Kept and returned as the raw int; no boolean conversion is applied.
     */
    @SerializedName("required") private int required = 0;
    /**
     * Has no default, so getEditable returns null when the JSON lacks the key. The getter and the
     * setter hand over the array object itself, not a copy.
     */
    @SerializedName("editable") private int[] editable;

    public int[] getEditable() { return editable; }

    public String getExternalId() { return externalId; }

    public int getId() { return id; }

    public String getPlaceholder() { return placeholder; }

    public int getRequired() { return required; }

    public String getTitle() { return title; }

    public int getType() { return type; }

    public void setEditable(int[] editable) { this.editable = editable; }

    public void setExternalId(String externalId) { this.externalId = externalId; }

    public void setId(int id) { this.id = id; }

    public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }

    public void setRequired(int required) { this.required = required; }

    public void setTitle(String title) { this.title = title; }

    public void setType(int type) { this.type = type; }
}
