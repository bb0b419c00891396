package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

/**
 * Pairs a field id with a key. Both default to "".
 */
public class Field implements Serializable
{
    @c_2("field_id") private String fieldId = "";
    @c_2("key") private String key = "";

    public String getFieldId() { return fieldId; }

    public String getKey() { return key; }
}
