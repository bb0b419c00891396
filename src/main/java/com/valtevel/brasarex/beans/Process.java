/*
 * Holds one process as Gson reads it from JSON: each field is bound by its SerializedName key, and
 * the nested config array becomes ProcessAction objects, each with its own ProcessActionDetail
 * list. There are getters only, so the values come from deserialization alone.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A process (on-boarding, procedure) with its category, progress and actions.
 */
public class Process implements Serializable {
    /**
     * Each string starts as an empty string, so a key the JSON omits reads as "" rather than null;
     * an explicit JSON null still overwrites it with null.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("description")
    private String description = "";
    @SerializedName("image")
    private String image = "";
    @SerializedName("category_type_id")
    private String categoryTypeId = "";
    @SerializedName("category_type")
    private String categoryType = "";
    @SerializedName("subcategory_type_id")
    private String subcategoryTypeId = "";
    @SerializedName("subcategory_type")
    private String subcategoryType = "";
    @SerializedName("finish_date")
    private String finishDate = "";
    @SerializedName("completed_date")
    private String completedDate = "";
    /**
     * Primitives such as percent and duration keep 0 when their key is missing.
     */
    @SerializedName("percent")
    private double percent;
    @SerializedName("duration")
    private int duration;
    @SerializedName("group_image")
    private String groupImage = "";
    @SerializedName("group_name")
    private String groupName = "";
    /**
     * False unless the JSON sends true; blockedMsg is a separate key and is neither cleared nor
     * checked against this flag.
     */
    @SerializedName("blocked")
    private boolean blocked;
    @SerializedName("blocked_msg")
    private String blockedMsg = "";
    /**
     * The JSON key is config, though the items are ProcessAction objects; it starts empty, so an
     * absent key gives an empty list.
     */
    @SerializedName("config")
    private ArrayList<ProcessAction> config = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCategoryTypeId() {
        return categoryTypeId;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getSubcategoryTypeId() {
        return subcategoryTypeId;
    }

    public String getSubcategoryType() {
        return subcategoryType;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public double getPercent() {
        return percent;
    }

    public int getDuration() {
        return duration;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getBlockedMsg() {
        return blockedMsg;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes actions changes
     * this process.
     */
    public ArrayList<ProcessAction> getConfig() {
        return config;
    }

}
