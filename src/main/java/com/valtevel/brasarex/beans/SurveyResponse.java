/*
 * Holds one survey response as read from JSON, with the answered questions as a list of Question
 * objects under the key questions.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A response to a survey: who answered, when, the score and the answers.
 */
public class SurveyResponse implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("date")
    private String date = "";
    @SerializedName("favourite")
    private boolean favourite;
    /**
     * totalScore is a string as the JSON sends it, and date is kept as text, not parsed.
     */
    @SerializedName("total_score")
    private String totalScore = "";
    @SerializedName("status_detail")
    private String statusDetail = "";
    /**
     * Starts empty, so a missing questions key gives an empty list; getQuestions returns this same
     * list.
     */
    @SerializedName("questions")
    private ArrayList<Question> questions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

}
