/*
 * Describes one survey group parsed from JSON by its id, name, color and list of levels. getColor
 * adds a missing "#" and getLevels replaces a null list, and both store the result back in the
 * field.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyGroup implements Serializable {

    @SerializedName("group_id")
    private String id = "";
    @SerializedName("group_name")
    private String title = "";
    @SerializedName("group_color")
    private String color = "";
    @SerializedName("levels")
    private ArrayList<SurveyLevel> levels = new ArrayList<>();

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getColor() {
        // Adds "#" only when none appears anywhere in the string, so "1E88E5" becomes "#1E88E5"
        // and stays that way on later calls; a null or empty color is returned unchanged.
        if (!TextUtils.isEmpty(this.color) && !this.color.contains("#")) {
            this.color = "#" + this.color;
        }
        return this.color;
    }

    public ArrayList<SurveyLevel> getLevels() {
        if (this.levels == null) {
            this.levels = new ArrayList<>();
        }
        return this.levels;
    }
}
