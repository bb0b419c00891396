/*
 * Serializable draft text with its mentions, an optional reaction and an optional status, mapped
 * by Gson. The getters and setters pass references through, so callers share the stored list and
 * objects.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A text being written (a comment, a chat message or a post) kept to resume later, with its mentions, reaction and status.
 */
public class Draft implements Serializable {
    @SerializedName("comment")
    private String comment = "";
    /**
     * Starts empty; setMentions replaces the list reference itself.
     */
    @SerializedName("mentions")
    private ArrayList<Mention> mentions = new ArrayList<>();
    /**
     * No default value, so the reaction and status are null until set or sent.
     */
    @SerializedName("reaction")
    private Reaction reaction;
    @SerializedName("status")
    private Status status;

    public Draft() {
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<Mention> getMentions() {
        // Returns the live list, so adding a mention here changes the draft.
        return mentions;
    }

    public void setMentions(ArrayList<Mention> mentions) {
        this.mentions = mentions;
    }

    public Reaction getReaction() {
        // May be null; check before use.
        return reaction;
    }

    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
    }

    public Status getStatus() {
        // May be null when no status was set.
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
