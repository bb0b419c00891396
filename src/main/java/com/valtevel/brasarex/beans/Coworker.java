/*
 * Holds one coworker as read from the JSON keys named in the annotations. The field initializers
 * supply defaults that stand when a key is absent. Identity rests on id alone, because equals and
 * hashCode both read only that field, so a changed name or flag does not change which entry a
 * coworker matches in a set or map. The display helpers build a full name and a comma-separated
 * text from the stored strings and list, and the int flags are turned into booleans.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Two coworkers are the same when their ids match. Flags such as guest or follow are kept as ints
 * and read through CommonUtils.isTypeOne.
 */
public class Coworker implements Serializable
{
    @SerializedName("id") private String id = "";
    @SerializedName("guest") private int guest = 0;
    @SerializedName("image") private String image = "";
    @SerializedName("name") private String name = "";
    @SerializedName("lastname") private String lastName = "";
    @SerializedName("follows_me") private int followsMe = 0;
    @SerializedName("follow") private int follow = 0;
    @SerializedName("is_admin") private int isAdmin = 0;
    @SerializedName("number_publications") private int numberPublications = 0;
    /**
     * setAreas accepts null, so getAreas puts a fresh empty list back in the field before
     * returning it.
     */
    @SerializedName("areas") private ArrayList<String> areas = new ArrayList<>();
    @SerializedName("block_type") private int blockType = 0;
    @SerializedName("user_availability") private int userAvailability = 0;
    @SerializedName("in_videocall") private int inVideocall = 0;
    @SerializedName("user_info") private ArrayList<UserInfo> userInfo = new ArrayList<>();
    @SerializedName("preregistered") private int preregistered = 0;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Coworker other = (Coworker) obj;
        return this.id.equals(other.getId());
    }

    public ArrayList<String> getAreas()
    {
        // The replacement list is stored, so items later added through the returned list stay on
        // this coworker.
        if (areas == null) { areas = new ArrayList<>(); }
        return areas;
    }

    public int getBlockType() { return blockType; }

    public String getCompleteName()
    {
        // For name "Ana" and last name "Ruiz" this gives "Ana Ruiz". When the last name is null or
        // empty the name is returned alone, with no trailing space.
        String fullName = getName();
        if(!TextUtils.isEmpty(getLastName())) { fullName += " " + getLastName(); }
        return fullName;
    }

    public String getDelegations()
    {
        StringBuilder strDelegations = new StringBuilder();
        // Joins the areas with ", " between neighbours and none after the last. For example,
        // ["North", "South"] gives "North, South", one area gives just that area, and an empty
        // list gives "".
        for(int i=0; i<getAreas().size(); i++)
        {
            strDelegations.append(getAreas().get(i));
            if(i!=(getAreas().size()-1)) { strDelegations.append(", "); }
        }
        return strDelegations.toString();
    }

    public String getId() { return id; }

    public String getImage() { return image; }

    public String getLastName() { return lastName; }

    public String getName() { return name; }

    public int getNumberPublications() { return numberPublications; }

    public int getUserAvailability()
    {
        return userAvailability;
    }

    public ArrayList<UserInfo> getUserInfo() {
        return userInfo;
    }

    public boolean hasUserInfo()
    {
        // False both when the list is null and when it is empty.
        return userInfo != null && userInfo.size() != 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    public boolean isAdmin() { return CommonUtils.isTypeOne(isAdmin); }

    public boolean isFollow() { return CommonUtils.isTypeOne(follow); }

    public boolean isFollowsMe() { return CommonUtils.isTypeOne(followsMe); }

    public boolean isGuest() { return CommonUtils.isTypeOne(guest); }

    public boolean isInVideocall(){ return CommonUtils.isTypeOne(inVideocall); }

    public boolean isPreregistered() { return CommonUtils.isTypeOne(preregistered); }

    public void setAreas(ArrayList<String> areas) { this.areas = areas; }

    public void setId(String id) { this.id = id; }

    public void setImage(String image) { this.image = image; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public void setName(String name) { this.name = name; }

}
