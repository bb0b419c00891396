/*
 * Holds a wiki record read from JSON; it can also be built from just an id, which leaves title and
 * image empty.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A wiki record.
 */
public class Record implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("image")
    private String image = "";

    public Record() {
    }

    /**
     * title and image keep their empty-string defaults here.
     */
    public Record(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

}
