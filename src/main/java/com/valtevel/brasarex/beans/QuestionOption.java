/*
 * Holds one option of a survey question as read from JSON; text and image can be overwritten after
 * reading through their setters.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An option of a survey question: text or image, its score and whether it is the correct one.
 */
public class QuestionOption implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("text")
    private String text = "";
    @SerializedName("image")
    private String image = "";
    /**
     * The score arrives and is kept as a string, not a number, so any arithmetic on it needs a
     * parse first.
     */
    @SerializedName("score")
    private String score = "";
    /**
     * False unless the JSON sends true.
     */
    @SerializedName("correct")
    private boolean correct;

    public QuestionOption() {
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getScore() {
        return score;
    }

    public boolean isCorrect() {
        return correct;
    }

}
