/*
 * Holds one survey question read from JSON with three nested lists: its QuestionOption options,
 * its decisions and its answers. Only id and answers have setters, so those two are the values
 * that can change after reading.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A survey question with its options, decisions and the answers given.
 */
public class Question implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("question")
    private String question = "";
    @SerializedName("type")
    private int type;
    /**
     * required is an int flag as the JSON sends it, and missing ints such as type and questionMax
     * read as 0.
     */
    @SerializedName("required")
    private int required;
    @SerializedName("left")
    private String left = "";
    @SerializedName("right")
    private String right = "";
    @SerializedName("question_max")
    private int questionMax;
    @SerializedName("options")
    private ArrayList<QuestionOption> options = new ArrayList<>();
    @SerializedName("decisions")
    private ArrayList<Decision> decisions = new ArrayList<>();
    /**
     * Each list starts empty, so a missing key gives an empty list rather than null.
     */
    @SerializedName("answers")
    private ArrayList<Answer> answers = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public int getType() {
        return type;
    }

    public int getRequired() {
        return required;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public int getQuestionMax() {
        return questionMax;
    }

    public ArrayList<QuestionOption> getOptions() {
        return options;
    }

    public ArrayList<Decision> getDecisions() {
        return decisions;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    /**
     * Replaces the list reference; a list fetched earlier through getAnswers no longer belongs to
     * this question.
     */
    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

}
