/*
 * Holds one story item as Gson reads it from JSON: id, title, image, two int flags exposed as
 * booleans, and the area it belongs to. The JSON keys area_name and area_image fill fields named
 * groupName and groupImage, so getGroupName and getGroupImage return the area values.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Story entry; important and importantRead are int flags read through CommonUtils.isTypeOne.
 */
public class WhatsupStory implements Serializable {
    
    @SerializedName("id")
    private String id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("image")
    private String image = "";
    /**
     * Both flags default to 0 when the JSON omits them.
     */
    @SerializedName("important")
    private int important = 0;
    @SerializedName("important_read")
    private int importantRead = 0;
    @SerializedName("area_name")
    private String groupName = "";
    @SerializedName("area_image")
    private String groupImage = "";

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isImportant() {
        return CommonUtils.isTypeOne(important);
    }

    public boolean isImportantRead() {
        return CommonUtils.isTypeOne(importantRead);
    }
}
