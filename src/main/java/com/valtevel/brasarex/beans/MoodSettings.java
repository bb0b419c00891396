/*
 * Holds an icon and a title for each of three moods, happy, normal and sad, as strings that Gson
 * reads from their JSON keys. Nothing ties a mood's icon to its title, and each can be set on its
 * own.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MoodSettings implements Serializable {

    /**
     * Icons and titles are kept as plain strings; this class neither checks nor loads them.
     */
    @SerializedName("happy_icon")
    private String happyIcon;

    @SerializedName("normal_icon")
    private String normalIcon;

    @SerializedName("sad_icon")
    private String sadIcon;

    @SerializedName("happy_title")
    private String happyTitle;

    @SerializedName("normal_title")
    private String normalTitle;

    @SerializedName("sad_title")
    private String sadTitle;

    /**
     * Starts every icon and title as an empty string, so a key missing from the JSON leaves ""
     * rather than null; a JSON null for a key can still replace it.
     */
    public MoodSettings() {
        this.happyIcon = "";
        this.normalIcon = "";
        this.sadIcon = "";

        this.happyTitle = "";
        this.normalTitle = "";
        this.sadTitle = "";
    }

    public String getHappyIcon() {
        return happyIcon;
    }

    public void setHappyIcon(String happyIcon) {
        this.happyIcon = happyIcon;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
    }

    public String getSadIcon() {
        return sadIcon;
    }

    public void setSadIcon(String sadIcon) {
        this.sadIcon = sadIcon;
    }

    public String getHappyTitle() {
        return happyTitle;
    }

    public void setHappyTitle(String happyTitle) {
        this.happyTitle = happyTitle;
    }

    public String getNormalTitle() {
        return normalTitle;
    }

    public void setNormalTitle(String normalTitle) {
        this.normalTitle = normalTitle;
    }

    public String getSadTitle() {
        return sadTitle;
    }

    public void setSadTitle(String sadTitle) {
        this.sadTitle = sadTitle;
    }
}
