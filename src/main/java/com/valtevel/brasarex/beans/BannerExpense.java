package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

public class BannerExpense implements Serializable {

    @c_2("text")
    private String text;

    @c_2("severity")
    private int severity;

    /**
     * Text defaults to "" and severity to 0 when nothing else is assigned.
     */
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
