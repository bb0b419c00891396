package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data of an interval that comes from an outside clock.
 */
public class IntervalExternalData implements Serializable {
    @SerializedName("source")
    private String source = "";
    @SerializedName("text")
    private String text = "";
    @SerializedName("date_in_id")
    private String dateInId = "";
    @SerializedName("date_out_id")
    private String dateOutId = "";

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }


    /** The outside clock's id of the entry, sent when the entry is changed. */
    public String getDateInId() {
        return dateInId;
    }

    /** The outside clock's id of the exit, sent when the exit is registered or changed. */
    public String getDateOutId() {
        return dateOutId;
    }
}
