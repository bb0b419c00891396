package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import fk.c_2;

import java.io.Serializable;

/**
 * Survey entry; mandatory and completed are int flags read through CommonUtils.isCodeOne.
 */
public class WhatsupSurvey implements Serializable {
    
    @c_2("id")
    private String id = "";
    @c_2("title")
    private String title = "";
    @c_2("image")
    private String image = "";
    @c_2("mandatory")
    private int mandatory = 0;
    @c_2("completed")
    private int completed = 0;
    /**
     * Annotated as area_name and area_image, while the field and getter names say group.
     */
    @c_2("area_name")
    private String groupName = "";
    @c_2("area_image")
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
        return CommonUtils.isCodeOne(completed);
    }

    public boolean isMandatory() {
        return CommonUtils.isCodeOne(mandatory);
    }
}
