/*
 * Banner data that Gson fills from JSON or code builds through its setters. isCustomBanner and
 * type carry extra state alongside the mapped fields.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

public class Banner {

    /**
     * Negative values keep these types apart from the default type 0.
     */
    public static final int BANNER_TYPE_WHITELIST = -2;
    public static final int BANNER_TYPE_UPDATE = -1;

    @SerializedName("id")
    private String id;

    @SerializedName("image_small")
    private String imageSmall;

    @SerializedName("image_big")
    private String imageBig;

    @SerializedName("text")
    private String text;

    @SerializedName("color")
    private String color;

    @SerializedName("url")
    private String url;

    /**
     * Raw int flag. setDismissable takes the int, and isDismissable maps it through
     * CommonUtils.isTypeOne.
     */
    @SerializedName("dismissable")
    private int dismissable;

    /**
     * Neither this nor type has a SerializedName, so Gson matches them by field name; they are
     * false and 0 otherwise.
     */
    private boolean isCustomBanner;

    private int type;

    /**
     * Empty strings keep getters from returning null for keys missing in the JSON.
     */
    public Banner() {
        this.id = "";

        this.imageSmall = "";
        this.imageBig = "";

        this.text = "";
        this.color = "";
        this.url = "";

        this.dismissable = 0;

        this.isCustomBanner = false;
        this.type = 0;
    }

    public String getColor() {
        return this.color;
    }

    public String getId() {
        return this.id;
    }

    public String getImageBig() {
        return this.imageBig;
    }

    public String getImageSmall() {
        return this.imageSmall;
    }

    public String getText() {
        return this.text;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isCustomBanner() {
        return this.isCustomBanner;
    }

    public boolean isDismissable() {
        return CommonUtils.isTypeOne(this.dismissable);
    }

    /**
     * Setters store values as given, so passing null makes the matching getter return null.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setCustomBanner(boolean customBanner) {
        this.isCustomBanner = customBanner;
    }

    public void setDismissable(int dismissable) {
        this.dismissable = dismissable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
