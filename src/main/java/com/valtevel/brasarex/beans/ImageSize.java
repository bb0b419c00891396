/*
 * Holds the url, caption and pixel size of one medium of a post, either read by Gson or built in
 * code.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image or video of a post with its url, caption and pixel size.
 */
public class ImageSize implements Serializable {
    @SerializedName("url")
    private String url = "";
    @SerializedName("caption")
    private String caption = "";
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public ImageSize() {
    }

    /**
     * Caption is not a parameter, so it stays empty; width and height are stored as given without
     * checks.
     */
    public ImageSize(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getCaption() {
        return caption;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
