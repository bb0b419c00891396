package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Promotional content shown on the wall.
 */
public class PromotionalContent implements Serializable {
    @SerializedName("group_id")
    private String groupId = "";
    @SerializedName("group_name")
    private String groupName = "";
    @SerializedName("group_image")
    private String groupImage = "";
    @SerializedName("help_text")
    private String helpText = "";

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
