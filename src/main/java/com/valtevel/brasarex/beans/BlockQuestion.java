/*
 * Question block filled by Gson or by setters, with an int id, title and description, int flags
 * for custom and optional, a chosen option id and a block reference. Unset numeric values are -1
 * and flags are 0.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlockQuestion implements Serializable {

    public static final String KEY = "block_question";

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("custom")
    private int custom;

    @SerializedName("optional")
    private int optional;

    /**
     * Held as a double, so an int id such as 7 is stored as 7.0, and comparisons with int ids
     * widen the int.
     */
    @SerializedName("selected_option_id")
    private double selectedOptionId;

    @SerializedName("block_reference")
    private int blockReference;

    /**
     * -1 in id, selectedOptionId and blockReference means not set; the int -1 becomes -1.0 for the
     * double field.
     */
    public BlockQuestion() {
        this.id = -1;
        this.title = "";
        this.description = "";
        this.custom = 0;
        this.optional = 0;
        this.selectedOptionId = -1;
        this.blockReference = -1;
    }

    public int getBlockReference() {
        return blockReference;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public double getSelectedOptionId() {
        return selectedOptionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCustom() {
        return CommonUtils.isTypeOne(this.custom);
    }

    /**
     * Both custom and optional are int flags. Turning them into booleans is left to
     * CommonUtils.isTypeOne.
     */
    public boolean isOptional() {
        return CommonUtils.isTypeOne(this.optional);
    }

    /**
     * No check is made; any int, including -1 to mark it unset again, is stored.
     */
    public void setBlockReference(int blockReference) {
        this.blockReference = blockReference;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptional(int optional) {
        this.optional = optional;
    }

    /**
     * Takes a double, so callers pass int option ids through widening.
     */
    public void setSelectedOptionId(double selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
