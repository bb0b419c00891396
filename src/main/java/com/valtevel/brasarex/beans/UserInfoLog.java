package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

/**
 * Both fields start as empty strings and are kept unparsed.
 */
public class UserInfoLog implements Serializable {

    @c_2("text")
    private String text = "";
    @c_2("date")
    private String date = "";

    public String getDate() {
        return this.date;
    }

    public String getText() {
        return this.text;
    }
}
