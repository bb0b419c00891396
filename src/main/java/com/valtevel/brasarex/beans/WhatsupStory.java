package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import fk.c_2;

import java.io.Serializable;

/**
 * Story entry; important and importantRead are int flags read through CommonUtils.isCodeOne.
 */
public class WhatsupStory implements Serializable {
    
    @c_2("id")
    private String id = "";
    @c_2("title")
    private String title = "";
    @c_2("image")
    private String image = "";
    @c_2("important")
    private int important = 0;
    @c_2("important_read")
    private int importantRead = 0;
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

    public boolean isImportant() {
        return CommonUtils.isCodeOne(important);
    }

    public boolean isImportantRead() {
        return CommonUtils.isCodeOne(importantRead);
    }
}
