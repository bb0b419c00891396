package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An option of a poll: its text, votes, and whether it is the correct one or the user's choice.
 */
public class PollOptions implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("text")
    private String text = "";
    @SerializedName("correct")
    private int correct;
    @SerializedName("votes")
    private int votes;
    @SerializedName("selected")
    private int selected;

    public PollOptions() {
    }

    public PollOptions(String id, String text, int correct) {
        this.id = id;
        this.text = text;
        this.correct = correct;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getVotes() {
        return votes;
    }

    public int getSelected() {
        return selected;
    }

    public boolean isCorrect() {
        return correct == 1;
    }

}
