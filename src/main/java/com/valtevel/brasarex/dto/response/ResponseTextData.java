package com.valtevel.brasarex.dto.response;

import fk.c_2;

import java.io.Serializable;

/**
 * Holds a title and a body text, both empty until set from the response.
 */
public class ResponseTextData implements Serializable {

    @c_2("text")
    private String text = "";
    @c_2("text_title")
    private String textTitle = "";

    public String getText() {
        return text;
    }

    public String getTextTitle() {
        return textTitle;
    }
}
