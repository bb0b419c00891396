/*
 * Holds a catalog category (id, name and image) as read from the category object nested in a
 * ProductCatalog's JSON; each string defaults to empty when its key is missing.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category of the awards catalog.
 */
public class ProductCatalogCategory implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("image")
    private String image = "";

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
