/*
 * Holds an event type that Gson reads from JSON: id, title, colour as text and icon url. Only id
 * and title have setters.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A type of event.
 */
public class EventType implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("color")
    private String color = "";
    @SerializedName("icon_url")
    private String iconUrl = "";

    /**
     * Gson uses this no-argument constructor, so keys the JSON leaves out keep their empty-string
     * defaults.
     */
    public EventType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

}
