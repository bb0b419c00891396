/*
 * Holds a favourite entry from JSON: text, title, image url, a type code, a destination id and its
 * parent id, a category id and a date. No field has an initializer and there are no setters. Any
 * key missing from the JSON therefore leaves its getter returning null, or 0 for type.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

public class Favourite
{
    @SerializedName("id") private String id;
    @SerializedName("text") private String text;
    @SerializedName("image_url") private String image;
    @SerializedName("title") private String title;
    @SerializedName("type") private int type;
    @SerializedName("destination_id") private String destinationId;
    @SerializedName("destination_parent_id") private String parentId;
    @SerializedName("category_id") private String categoryId;
    @SerializedName("date") private String date;

    public String getCategoryId()
    {
        return categoryId;
    }

    public String getDate()
    {
        return date;
    }

    public String getDestinationId() { return destinationId; }

    public String getId() { return id; }

    public String getImage()
    {
        return image;
    }

    public String getParentId() {
        return parentId;
    }

    public String getText() { return text; }

    public String getTitle() { return title; }

    public int getType() { return type; }

}
