/*
 * Pairs a field id with a key, both read from JSON and defaulting to empty strings.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Field implements Serializable
{
    @SerializedName("field_id") private String fieldId = "";
    @SerializedName("key") private String key = "";

    public String getFieldId() { return fieldId; }

    public String getKey() { return key; }
}
