/*
 * Holds one conditional branch: an operator code from the OP_ constants, a text value, a date
 * value and a destination id. Two destination ids are reserved as the DESTINATION_ constants.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Decision implements Serializable
{
    public final static int OP_EQUALS = 0;
    public final static int OP_GREATER = 1;
    public final static int OP_LESS = 2;
    public final static int OP_NO_CONDITION = 3;
    public final static String DESTINATION_PATH_MAIN = "-2";
    public final static String DESTINATION_END = "-1";
    @SerializedName("value") private String value = "";
    @SerializedName("value_date") private String valueDate = "";
    @SerializedName("destination_id") private String destinationId = "";
    /**
     * Defaults to 0, which is OP_EQUALS, when the JSON has no operator key.
     */
    @SerializedName("operator") private int operator = 0;

    public String getDestinationId() { return destinationId; }

    public int getOperator() { return operator; }

    public String getValue() { return value; }

    public String getValueDate() { return valueDate; }
}
