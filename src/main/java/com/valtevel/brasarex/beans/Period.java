/*
 * Carries one evaluation period as Gson maps it from JSON, with its title, evaluator and evaluated
 * person, objective and result date ranges, count of unfinished evaluations, state and report URL.
 * Every field has a plain getter and setter, except that getStateName turns the integer state into
 * display text. It does this by passing one of ten fixed keys to SessionStore.getText, so the text
 * depends on what that store holds when the method is called.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.SessionStore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Period extends BaseDto implements Serializable {

    //<editor-fold defaultstate="collapsed" desc="Variables">
    public static final String KEY = "period";

    /**
     * Starts at -1 instead of 0, so a period built without a JSON "id" key keeps -1.
     */
    @SerializedName("id")
    private int id = -1;

    @SerializedName("title")
    private String title = "";

    @SerializedName("evaluator_name")
    private String evaluatorName = "";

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

    /**
     * Stored as given, with no check that it is non-negative.
     */
    @SerializedName("unfinished_evaluations")
    private int unfinishedEvaluations = 0;

    /**
     * getStateName recognises only 0 through 9, and setState does not restrict the value.
     */
    @SerializedName("state")
    private int state = 0;

    @SerializedName("report_url")
    private String reportUrl = "";

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getters">
    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getEvaluatorName() {
        return this.evaluatorName;
    }

    public String getEvaluatedId() {
        return this.evaluatedId;
    }

    public String getEvaluatedName() {
        return this.evaluatedName;
    }

    public String getEvaluatedImage() {
        return this.evaluatedImage;
    }

    public String getDateStartObjectives() {
        return this.dateStartObjectives;
    }

    public String getDateFinishObjectives() {
        return this.dateFinishObjectives;
    }

    public String getDateStartResult() {
        return this.dateStartResult;
    }

    public String getDateFinishResult() {
        return this.dateFinishResult;
    }

    public int getUnfinishedEvaluations() {
        return this.unfinishedEvaluations;
    }

    public int getState() {
        return this.state;
    }

    public String getReportUrl() { return this.reportUrl; }
    //</editor-fold>

    public String getStateName() {

        // Maps state to a text key and returns SessionStore.getText for it: 0 EDITION, 1
        // EVALUATION_STATE, 2 EVALUATED_REVISION, 3 EVALUATOR_REVISION, 4 FINISHED, 5 CANCELLED, 6
        // ACTIVE, 7 SENT_TO_REVIEW, 8 REJECTED_BY_REVIEWER, 9 ACCEPTED_BY_REVIEWER. For example,
        // state 4 looks up "FINISHED".
        String result = "";

        // There is no default branch, so a state outside 0 through 9, such as -1 or 10, leaves
        // result at "".
        switch (this.state) {
            case 0: {
                result = SessionStore.getText("EDITION");
                break;
            }
            case 1: {

                result = SessionStore.getText("EVALUATION_STATE");
                break;
            }
            case 2: {
                result = SessionStore.getText("EVALUATED_REVISION");
                break;
            }
            case 3: {
                result = SessionStore.getText("EVALUATOR_REVISION");
                break;
            }
            case 4: {
                result = SessionStore.getText("FINISHED");
                break;
            }
            case 5: {
                result = SessionStore.getText("CANCELLED");
                break;
            }
            case 6: {
                result = SessionStore.getText("ACTIVE");
                break;
            }
            case 7: {
                result = SessionStore.getText("SENT_TO_REVIEW");
                break;
            }
            case 8: {
                result = SessionStore.getText("REJECTED_BY_REVIEWER");
                break;
            }
            case 9: {
                result = SessionStore.getText("ACCEPTED_BY_REVIEWER");
                break;
            }
        }
        // Returns whatever SessionStore.getText gave for the key, or "" when no case matched.
        return result;
    }

    //<editor-fold defaultstate="collapsed" desc="setters">
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEvaluatorName(String evaluatorName) {
        this.evaluatorName = evaluatorName;
    }

    public void setEvaluatedId(String evaluatedId) {
        this.evaluatedId = evaluatedId;
    }

    public void setEvaluatedName(String evaluatedName) {
        this.evaluatedName = evaluatedName;
    }

    public void setEvaluatedImage(String evaluatedImage) {
        this.evaluatedImage = evaluatedImage;
    }

    public void setDateStartObjectives(String dateStartObjectives) {
        this.dateStartObjectives = dateStartObjectives;
    }

    public void setDateFinishObjectives(String dateFinishObjectives) {
        this.dateFinishObjectives = dateFinishObjectives;
    }

    public void setDateStartResult(String dateStartResult) {
        this.dateStartResult = dateStartResult;
    }

    public void setDateFinishResult(String dateFinishResult) {
        this.dateFinishResult = dateFinishResult;
    }

    public void setUnfinishedEvaluations(int unfinishedEvaluations) {
        this.unfinishedEvaluations = unfinishedEvaluations;
    }

    /**
     * Accepts any int. A value outside 0 through 9 makes getStateName return an empty string.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setReportUrl(String reportUrl) { this.reportUrl = reportUrl; }

    //</editor-fold>
}
