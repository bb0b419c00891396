/*
 * Holds a text and a title read from text and text_title, each an empty string when its key is
 * absent.
 */
package com.valtevel.brasarex.dto.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseTextData implements Serializable {

    @SerializedName("text")
    private String text = "";
    @SerializedName("text_title")
    private String textTitle = "";

    public String getText() {
        return text;
    }

    public String getTextTitle() {
        return textTitle;
    }
}
