/*
 * Describes an external content entry that can nest, since sections is a list of this same type.
 * Entries therefore form a tree of any depth, read from JSON level by level. Besides id, name,
 * icon and url, an entry carries scroll, fullscreen-position, rotation and open-in-browser
 * options. It also holds an ExternalApp that stays null when the JSON has no app_android key.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExternalContent implements Serializable
{
    @SerializedName("id") private String id = "";
    @SerializedName("name") private String name = "";
    @SerializedName("icon") private String icon = "";
    @SerializedName("url") private String url = "";
    @SerializedName("sections") private ArrayList<ExternalContent> sections = new ArrayList<>();
    /**
     * Kept as a string with the default "0", and getPriority puts "0" back if the JSON sets it to
     * null.
     */
    @SerializedName("priority") private String priority = "0";
    /**
     * Defaults to 1 while the other int options default to 0. It is returned as the raw int rather
     * than through isTypeOne.
     */
    @SerializedName("scroll") private int scroll = 1;
    @SerializedName("fullscreen_position") private int fullscreenPosition = 0;
    @SerializedName("open_in_browser") private int openInBrowser = 0;
    @SerializedName("allow_rotation") private int allowRotation = 0;
    @SerializedName("app_android") private ExternalApp externalApp;

    public ExternalApp getExternalApp() {
        return externalApp;
    }

    public int getFullscreenPosition() {
        return fullscreenPosition;
    }

    public String getIcon() { return icon; }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getPriority()
    {
        if(priority == null) { priority = "0"; }
        return priority;
    }

    public int getScroll() {
        return scroll;
    }

    public ArrayList<ExternalContent> getSections()
    {
        // The empty list is stored back in the field, so a leaf entry returns the same empty list
        // on each call and never null.
        if(sections == null) { sections = new ArrayList<>(); }
        return sections;
    }

    public String getUrl() { return url; }

    public boolean isAllowRotation() {
        return CommonUtils.isTypeOne(allowRotation);
    }

    public boolean isOpenInBrowser() { return CommonUtils.isTypeOne(openInBrowser); }

    public void setIcon(String icon) { this.icon = icon; }

    public void setId(String id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setScroll(int scroll) { this.scroll = scroll; }

    public void setUrl(String url) { this.url = url; }

}
