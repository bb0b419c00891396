/*
 * Holds participation figures for one survey group as Gson reads them from JSON: group id, name,
 * icon and a total participation count that is 0 when its key is absent.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyStatistic implements Serializable {

    @SerializedName("group_id")
    private String id = "";
    @SerializedName("group_name")
    private String title = "";
    @SerializedName("group_icon")
    private String groupIcon = "";
    @SerializedName("total_participation")
    private int totalParticipation = 0;

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getGroupIcon() {
        return this.groupIcon;
    }

    public int getTotalParticipation() {
        return this.totalParticipation;
    }
}
