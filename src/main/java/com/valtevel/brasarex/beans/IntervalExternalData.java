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

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

}
