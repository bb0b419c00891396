/*
 * Represents a document or folder entry read from JSON, with metadata, two urls and several
 * permission flags. getId falls back to the external id when id is empty. getNameCache derives a
 * file name from name, an md5 of url and type. The favourite flag can be changed locally through
 * setIsFavourite, which writes the same int form the JSON uses. isOptionsVisible changes only
 * through setOptionsVisible.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Document implements Serializable
{
    @SerializedName("id") private String id = "";
    @SerializedName("user_id") private String userId = "";
    @SerializedName("user_name") private String userName = "";
    @SerializedName("name") private String name = "";
    @SerializedName("size") private String size = "";
    @SerializedName("date_utc") private String date = "";
    @SerializedName("url") private String url = "";
    @SerializedName("url_secure") private String urlSecure = "";
    @SerializedName("type") private String type = "";
    @SerializedName("can_download") private int canDownload = 0;
    @SerializedName("can_share") private int canShare = 0;
    @SerializedName("can_email") private int canEmail = 0;
    @SerializedName("icon_url") private String iconUrl = "";
    @SerializedName("external_id") private String externalId = "";
    @SerializedName("is_folder") private int isFolder = 0;
    @SerializedName("category_id") private int categoryId = 0;
    @SerializedName("favourite") private int favourite = 0;
    @SerializedName("description") private String description = "";
    @SerializedName("duration") private String duration = "";
    @SerializedName("image") private String image = "";
    private boolean isOptionsVisible = false;

    public int getCategoryId() { return categoryId; }

    public String getDate()
    {
        return date;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDuration()
    {
        return duration;
    }

    public String getExternalId()
    {
        // Null and empty both come back as "", so this getter never returns null.
        if(TextUtils.isEmpty(externalId)) { return ""; }
        return externalId;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getId()
    {
        // When id is null or empty the external id is used instead, so the result is "" only when
        // both are empty.
        if(TextUtils.isEmpty(id)) { return getExternalId(); }
        return id;
    }

    public String getImage()
    {
        return image;
    }

    public String getName()
    {
        return name;
    }

    public String getNameCache()
    {
        // Builds name, "_", the first seven characters of md5(url), ".", then type. For example,
        // name "report" with type "pdf" gives "report_" plus seven hash characters plus ".pdf".
        // substring(0,7) requires md5 to return at least seven characters.
        String md5Url = CommonUtils.md5(url);
        return name + "_" + md5Url.substring(0,7) + "." + type;
    }

    public String getSize()
    {
        return size;
    }

    public String getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }

    public String getUrlSecure()
    {
        return urlSecure;
    }

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public boolean isCanDownload()
    {
        return CommonUtils.isTypeOne(canDownload);
    }

    public boolean isCanEmail()
    {
        return CommonUtils.isTypeOne(canEmail);
    }

    public boolean isCanShare()
    {
        return CommonUtils.isTypeOne(canShare);
    }

    public boolean isFavourite() { return CommonUtils.isTypeOne(favourite); }

    public boolean isFolder()
    {
        return CommonUtils.isTypeOne(isFolder);
    }

    public boolean isOptionsVisible() { return isOptionsVisible; }

    /**
     * Stores 1 for true and 0 for false. isFavourite then reads it through isTypeOne, just like
     * the value that came from JSON.
     */
    public void setIsFavourite(boolean isFavourite) { this.favourite = (isFavourite)? 1:0; }

    public void setName(String name) { this.name = name; }

    public void setOptionsVisible(boolean optionsVisible) { isOptionsVisible = optionsVisible; }

    public void setType(String type) { this.type = type; }

    public void setUrl(String url) { this.url = url; }

}
