/*
 * Holds one survey item as Gson reads it from JSON: id, title, image, the mandatory and completed
 * int flags exposed as booleans, and its area. The JSON keys area_name and area_image fill
 * groupName and groupImage, which getGroupName and getGroupImage return.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Survey entry; mandatory and completed are int flags read through CommonUtils.isTypeOne.
 */
public class WhatsupSurvey implements Serializable {
    
    @SerializedName("id")
    private String id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("image")
    private String image = "";
    /**
     * Both flags default to 0 when the JSON omits them.
     */
    @SerializedName("mandatory")
    private int mandatory = 0;
    @SerializedName("completed")
    private int completed = 0;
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

    public boolean isCompleted() {
        return CommonUtils.isTypeOne(completed);
    }

    public boolean isMandatory() {
        return CommonUtils.isTypeOne(mandatory);
    }
}
