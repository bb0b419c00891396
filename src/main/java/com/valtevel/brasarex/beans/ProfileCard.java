/*
 * Holds one profile card as Gson reads it, with its code contents as a list of DefaultContent
 * objects.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A card of the profile (name, image, style and its code contents).
 */
public class ProfileCard implements Serializable {
    @SerializedName("name")
    private String name = "";
    @SerializedName("image_url")
    private String imageUrl = "";
    @SerializedName("style")
    private int style;
    /**
     * whiteText and codeContentVisible come as ints, not booleans, and are returned exactly as
     * they were read.
     */
    @SerializedName("white_text")
    private int whiteText;
    @SerializedName("code_content_visible")
    private int codeContentVisible;
    @SerializedName("code_type")
    private int codeType;
    @SerializedName("timestamp")
    private int timestamp;
    @SerializedName("code_contents")
    private ArrayList<DefaultContent> codeContents = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStyle() {
        return style;
    }

    public int getWhiteText() {
        return whiteText;
    }

    public int getCodeContentVisible() {
        return codeContentVisible;
    }

    public int getCodeType() {
        return codeType;
    }

    /**
     * Returns the stored timestamp int itself; a missing timestamp key reads as 0.
     */
    public int hasTimestamp() {
        return timestamp;
    }

    /**
     * Returns the stored list, not a copy; it is empty when the JSON has no code_contents key.
     */
    public ArrayList<DefaultContent> getCodeContents() {
        return codeContents;
    }

}
