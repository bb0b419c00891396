package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An error shown for a post that cannot be read.
 */
public class PostError implements Serializable {
    @SerializedName("type")
    private int type;
    @SerializedName("content")
    private String content = "";
    @SerializedName("index")
    private int index;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

}
