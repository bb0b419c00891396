/*
 * Gson-mapped award with display data, voting counters and int flags for assigned and voted. votes
 * and totalVotes use -1 for absent; isCompleted and isVotingRequired read them, and addVote raises
 * votes locally. wasVotedLocally is a separate flag with no SerializedName.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Award implements Serializable {

    public static final String KEY = "award";

    @SerializedName("award_type")
    private AwardType awardType;

    @SerializedName("id")
    private String id;

    @SerializedName("image")
    private String image;

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("value")
    private int value;

    @SerializedName("expiration_date")
    private String expirationDate;

    @SerializedName("voted")
    private int voted;

    @SerializedName("votes")
    private int votes;

    @SerializedName("total_votes")
    private int totalVotes;

    @SerializedName("assigned")
    private int assigned;

    private boolean wasVotedLocally;

    /**
     * -1 in voted, votes and totalVotes marks keys absent from the JSON; the predicates below test
     * for it.
     */
    public Award() {
        this.id = "";
        this.image = "";
        this.date = "";
        this.title = "";
        this.value = 0;
        this.expirationDate = "";

        this.voted = -1;
        this.votes = -1;
        this.totalVotes = -1;

        this.assigned = 0;
    }

    /**
     * No upper bound is applied, so votes can pass totalVotes, after which isCompleted is false.
     * Starting from -1, the first call gives 0.
     */
    public void addVote() {
        this.votes++;
    }

    public AwardType getAwardType() {
        return awardType;
    }

    public String getDate() {
        return date;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalVotes() {
        return totalVotes;
    }

    public int getValue() {
        return value;
    }

    public int getVotes() {
        return votes;
    }

    public boolean isAssigned() {
        return CommonUtils.isTypeOne(this.assigned);
    }

    /**
     * True when both counters are absent (-1 and -1) or equal, such as 3 of 3. Counts of 2 of 5,
     * or 0 of -1, give false.
     */
    public boolean isCompleted() {
        return (this.votes == -1 && this.totalVotes == -1) || (this.votes == this.totalVotes);
    }

    public boolean isVoted() {
        return CommonUtils.isTypeOne(this.voted);
    }

    /**
     * Votes 0 with totalVotes 5 gives true; votes -1 or totalVotes -1 gives false.
     */
    public boolean isVotingRequired() {
        return (this.votes >= 0 && this.totalVotes != -1);
    }

    public void setWasVotedLocally(boolean wasVotedLocally) {
        this.wasVotedLocally = wasVotedLocally;
    }

    public boolean wasVotedLocally() {
        return wasVotedLocally;
    }
}
