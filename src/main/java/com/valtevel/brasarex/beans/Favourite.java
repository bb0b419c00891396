package com.valtevel.brasarex.beans;

import fk.c_2;

/**
 * No field has a default, so every getter may return null until the object is filled.
 */
public class Favourite
{
    @c_2("id") private String id;
    @c_2("text") private String text;
    @c_2("image_url") private String image;
    @c_2("title") private String title;
    @c_2("type") private int type;
    @c_2("destination_id") private String destinationId;
    @c_2("destination_parent_id") private String parentId;
    @c_2("category_id") private String categoryId;
    @c_2("date") private String date;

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
