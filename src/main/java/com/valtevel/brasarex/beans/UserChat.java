/*
 * Holds a chat participant in both directions: Gson fills it through the empty constructor, and
 * the three-argument constructor builds one from given values.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Chat participant (id, name, image) sent in and read from chat messages.
 */
public class UserChat implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("image")
    private String image = "";

    public UserChat() {
    }

    /**
     * Stores the three values as given; null arguments are kept as null and replace the
     * empty-string defaults.
     */
    public UserChat(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

}
