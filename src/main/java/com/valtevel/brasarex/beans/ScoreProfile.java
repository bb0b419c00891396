package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Score of a profile.
 */
public class ScoreProfile implements Serializable {
    // the profile's score_detail total, as the Compose app usage screen reads it too
    @SerializedName("total_score")
    private int score;
    @SerializedName("name")
    private String name = "";

    public int getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

}
