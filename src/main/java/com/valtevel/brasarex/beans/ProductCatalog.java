/*
 * Holds one catalog product read from JSON, including its category as a nested
 * ProductCatalogCategory object under the key category.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product of the awards catalog.
 */
public class ProductCatalog implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("description")
    private String description = "";
    @SerializedName("image")
    private String image = "";
    /**
     * value and status are ints, so a missing key reads as 0.
     */
    @SerializedName("value")
    private int value;
    @SerializedName("status")
    private int status;
    @SerializedName("date")
    private String date = "";
    @SerializedName("instructions")
    private String instructions = "";
    /**
     * The only field with no default: when the JSON has no category key it stays null, so callers
     * of getProductCatalogCategory must check for null before reading from it.
     */
    @SerializedName("category")
    private ProductCatalogCategory productCatalogCategory;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getInstructions() {
        return instructions;
    }

    public ProductCatalogCategory getProductCatalogCategory() {
        return productCatalogCategory;
    }

}
