/*
 * Holds a summary of one evaluation period: the evaluator and the evaluated person, the objective
 * and result date ranges, a count of unfinished evaluations and a numeric state. Gson fills the
 * fields from the JSON keys in @SerializedName, and setters let callers build or adjust an
 * instance. getStateName turns the numeric state into display text. Dates stay plain strings here;
 * UserPeriodComplete is the class that also parses them.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.SessionStore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserPeriod extends BaseDto implements Serializable {

    /**
     * Static, so Gson does not serialize it along with the instance fields.
     */
    public static final String KEY = "user_period";

    /**
     * Defaults to -1 rather than 0, so an instance that never received an id can be told apart
     * from one with id 0.
     */
    @SerializedName("id")
    private int id = -1;
    @SerializedName("title")
    private String title = "";
    @SerializedName("evaluator_name")
    private String evaluatorName = "";
    /**
     * Read as a String here, while UserPeriodComplete reads the same key as an int.
     */
    @SerializedName("evaluated_id")
    private String evaluatedId = "";
    @SerializedName("evaluated_name")
    private String evaluatedName = "";
    @SerializedName("evaluated_image")
    private String evaluatedImage = "";
    @SerializedName("date_start_objectives")
    private String dateStartObjectives = "";
    @SerializedName("date_finish_objectives")
    private String dateFinishObjectives = "";
    @SerializedName("date_start_result")
    private String dateStartResult = "";
    @SerializedName("date_finish_result")
    private String dateFinishResult = "";
    @SerializedName("unfinished_evaluations")
    private int unfinishedEvaluations = 0;
    /**
     * Numeric state code that getStateName maps to a label; codes 0 to 9 have labels and every
     * other code is treated as unknown.
     */
    @SerializedName("state")
    private int state = 0;

    public String getDateFinishObjectives() {
        return dateFinishObjectives;
    }

    public String getDateFinishResult() {
        return dateFinishResult;
    }

    public String getDateStartObjectives() {
        return dateStartObjectives;
    }

    public String getDateStartResult() {
        return dateStartResult;
    }

    public String getEvaluatedId() {
        return evaluatedId;
    }

    public String getEvaluatedImage() {
        return evaluatedImage;
    }

    public String getEvaluatedName() {
        return evaluatedName;
    }

    public String getEvaluatorName() {
        return evaluatorName;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        // Each known code selects a text key passed to SessionStore.getText, so the label shown
        // comes from that lookup rather than from this class. For example, state 4 yields the text
        // stored under FINISHED, and state 7 the text under SENT_TO_REVIEW.
        switch (state) {
            case 0:
                return SessionStore.getText("EDITION");
            case 1:
                return SessionStore.getText("EVALUATION_STATE");
            case 2:
                return SessionStore.getText("EVALUATED_REVISION");
            case 3:
                return SessionStore.getText("EVALUATOR_REVISION");
            case 4:
                return SessionStore.getText("FINISHED");
            case 5:
                return SessionStore.getText("CANCELLED");
            case 6:
                return SessionStore.getText("ACTIVE");
            case 7:
                return SessionStore.getText("SENT_TO_REVIEW");
            case 8:
                return SessionStore.getText("REJECTED_BY_REVIEWER");
            case 9:
                return SessionStore.getText("ACCEPTED_BY_REVIEWER");
            // Codes outside 0 to 9, including negatives, give an empty string instead of failing,
            // so callers should expect a blank label.
            default:
                return "";
        }
    }

    public String getTitle() {
        return title;
    }

    public int getUnfinishedEvaluations() {
        return unfinishedEvaluations;
    }

    /**
     * Setters store their argument as given, with no validation or conversion.
     */
    public void setDateFinishObjectives(String dateFinishObjectives) {
        this.dateFinishObjectives = dateFinishObjectives;
    }

    public void setDateFinishResult(String dateFinishResult) {
        this.dateFinishResult = dateFinishResult;
    }

    public void setDateStartObjectives(String dateStartObjectives) {
        this.dateStartObjectives = dateStartObjectives;
    }

    public void setDateStartResult(String dateStartResult) {
        this.dateStartResult = dateStartResult;
    }

    public void setEvaluatedId(String evaluatedId) {
        this.evaluatedId = evaluatedId;
    }

    public void setEvaluatedImage(String evaluatedImage) {
        this.evaluatedImage = evaluatedImage;
    }

    public void setEvaluatedName(String evaluatedName) {
        this.evaluatedName = evaluatedName;
    }

    public void setEvaluatorName(String evaluatorName) {
        this.evaluatorName = evaluatorName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnfinishedEvaluations(int unfinishedEvaluations) {
        this.unfinishedEvaluations = unfinishedEvaluations;
    }
}
