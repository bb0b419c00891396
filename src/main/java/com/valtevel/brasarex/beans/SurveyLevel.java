/*
 * Holds one level of a survey group as read from JSON, with its title and the Question objects
 * nested under questions, each carrying its own options and answers.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A level of a survey group: its questions.
 */
public class SurveyLevel implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("questions")
    private ArrayList<Question> questions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

}
