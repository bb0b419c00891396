/*
 * Holds an error entry for a post that Gson fills from JSON: a type code, content, a position
 * index, the group it belongs to and a help text. No constructor or setter is declared, so the
 * values come only from parsing.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An error shown for a post that cannot be read.
 */
public class PostError implements Serializable {
    /**
     * type and index are 0 when the JSON leaves them out.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("content")
    private String content = "";
    @SerializedName("index")
    private int index;
    @SerializedName("group_id")
    private String groupId = "";
    @SerializedName("group_name")
    private String groupName = "";
    @SerializedName("group_image")
    private String groupImage = "";
    @SerializedName("help_text")
    private String helpText = "";

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getHelpText() {
        return helpText;
    }

}
