/*
 * Gson-mapped message with an integer severity; text is empty and severity 0 when their keys are
 * missing.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerExpense implements Serializable {

    @SerializedName("text")
    private String text;

    @SerializedName("severity")
    private int severity;

    public BannerExpense() {
        this.text = "";
        this.severity = 0;
    }

    public int getSeverity() {
        return severity;
    }

    public String getText() {
        return text;
    }
}
