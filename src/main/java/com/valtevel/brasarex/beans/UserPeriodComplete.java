/*
 * Holds the full detail of one evaluation period: the people involved, the objective and result
 * date ranges, and comments with their dates from the evaluator, the evaluated person and the
 * reviewer. It also carries score strings, links, and a list of PeriodBlock entries under the JSON
 * key blocks. Gson fills it from the keys in @SerializedName, and callers read it through getters
 * or change it through setters. A few accessors add logic: the *Date getters parse the date
 * strings, getPeriodBlocks and getEvaluatorNotes replace null, and hasReviewer derives a flag from
 * reviewerId.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class UserPeriodComplete extends BaseDto implements Serializable {

    /**
     * Static, so Gson skips it when serializing.
     */
    public static final String KEY = "user_period_complete";

    @SerializedName("id")
    private int id = 0;
    @SerializedName("title")
    private String title = "";
    @SerializedName("evaluation_id")
    private int evaluationId = 0;
    @SerializedName("evaluation_title")
    private String evaluationTitle = "";
    @SerializedName("evaluator_name")
    private String evaluatorName = "";
    /**
     * Numeric here, while UserPeriod keeps evaluated_id as a String.
     */
    @SerializedName("evaluated_id")
    private int evaluatedId = 0;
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
    @SerializedName("evaluator_comment")
    private String evaluatorComment = "";
    @SerializedName("evaluated_comment")
    private String evaluatedComment = "";
    @SerializedName("reviewer_comment")
    private String reviewerComment = "";
    @SerializedName("date_evaluator_comment")
    private String dateEvaluatorComment = "";
    @SerializedName("date_evaluated_comment")
    private String dateEvaluatedComment = "";
    @SerializedName("date_reviewer_comment")
    private String dateReviewerComment = "";
    @SerializedName("state")
    private int state = 0;
    /**
     * score and maxScore are kept as raw strings; nothing in this class parses or compares them.
     */
    @SerializedName("score")
    private String score = "";
    @SerializedName("max_score")
    private String maxScore = "";
    /**
     * An int flag stored as received; there is no boolean accessor, so callers read the raw number
     * through getAskEvaluated.
     */
    @SerializedName("ask_evaluated")
    private int askEvaluated = 0;
    @SerializedName("help_document_url")
    private String helpDocumentUrl = "";
    @SerializedName("report_url")
    private String reportUrl = "";
    @SerializedName("date_review")
    private String dateReview = "";
    /**
     * hasReviewer reads this field, and a null or empty id means the period has no reviewer.
     */
    @SerializedName("reviewer_id")
    private String reviewerId = "";
    @SerializedName("reviewer_name")
    private String reviewerName = "";
    @SerializedName("document_dpt")
    private String documentDpt = "";
    @SerializedName("evaluator_notes")
    private String evaluatorNotes = "";
    /**
     * Mapped from the JSON key blocks; it can become null from an explicit JSON null or from
     * setPeriodBlocks, and getPeriodBlocks repairs that.
     */
    @SerializedName("blocks")
    private ArrayList<PeriodBlock> periodBlocks = new ArrayList<>();

    /**
     * Linear search that returns the first block with this id, or null when none matches. It reads
     * the list through getPeriodBlocks, so a null list is treated as empty.
     */
    public PeriodBlock findPeriodBlockById(int id) {
        for (PeriodBlock periodBlock : getPeriodBlocks()) {
            // Ids are compared as ints; when ids repeat, the earliest block in list order is
            // returned.
            if (periodBlock.getId() == id)
                return periodBlock;
        }

        return null;
    }

    public int getAskEvaluated() {
        return askEvaluated;
    }

    public String getDateEvaluatedComment() {
        return dateEvaluatedComment;
    }

    public String getDateEvaluatorComment() {
        return dateEvaluatorComment;
    }

    public String getDateFinishObjectives() {
        return dateFinishObjectives;
    }

    public Date getDateFinishObjectivesDate() {
        // Each *Date getter reparses its string on every call with the pattern yyyy-MM-dd; for an
        // empty or malformed string, the result is whatever DateUtils.parseDateWithFormat returns.
        return DateUtils.parseDateWithFormat(dateFinishObjectives, "yyyy-MM-dd");
    }

    public String getDateFinishResult() {
        return dateFinishResult;
    }

    public Date getDateFinishResultDate() {
        return DateUtils.parseDateWithFormat(dateFinishResult, "yyyy-MM-dd");
    }

    public String getDateReview() {
        return dateReview;
    }

    public String getDateReviewerComment() {
        return dateReviewerComment;
    }

    public String getDateStartObjectives() {
        return dateStartObjectives;
    }

    public Date getDateStartObjectivesDate() {
        return DateUtils.parseDateWithFormat(dateStartObjectives, "yyyy-MM-dd");
    }

    public String getDateStartResult() {
        return dateStartResult;
    }

    public Date getDateStartResultDate() {
        return DateUtils.parseDateWithFormat(dateStartResult, "yyyy-MM-dd");
    }

    public String getDocumentDpt() {
        return documentDpt;
    }

    public String getEvaluatedComment() {
        return evaluatedComment;
    }

    public int getEvaluatedId() {
        return evaluatedId;
    }

    public String getEvaluatedImage() {
        return evaluatedImage;
    }

    public String getEvaluatedName() {
        return evaluatedName;
    }

    public int getEvaluationId() {
        return evaluationId;
    }

    public String getEvaluationTitle() {
        return evaluationTitle;
    }

    public String getEvaluatorComment() {
        return evaluatorComment;
    }

    public String getEvaluatorName() {
        return evaluatorName;
    }

    public String getEvaluatorNotes() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a null field comes
        // back as an empty string and callers need no null check.
        if (TextUtils.isEmpty(evaluatorNotes))
            return "";

        return evaluatorNotes;
    }

    public String getHelpDocumentUrl() {
        return helpDocumentUrl;
    }

    public int getId() {
        return id;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public ArrayList<PeriodBlock> getPeriodBlocks() {
        // Lazily restores an empty list for a null field; the stored list itself is returned, so
        // edits made by callers change this object.
        if (periodBlocks == null) {
            periodBlocks = new ArrayList<>();
        }

        return periodBlocks;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getReviewerComment() {
        return reviewerComment;
    }

    public String getReviewerId() {
        return reviewerId;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasReviewer() {
        // A null or empty id counts as no reviewer, but an id made only of spaces has a nonzero
        // length and counts as a reviewer.
        return !TextUtils.isEmpty(getReviewerId());
    }

    /**
     * The setters store values as given; only periodBlocks and evaluatorNotes have getters that
     * replace null.
     */
    public void setAskEvaluated(int askEvaluated) {
        this.askEvaluated = askEvaluated;
    }

    public void setDateEvaluatedComment(String dateEvaluatedComment) {
        this.dateEvaluatedComment = dateEvaluatedComment;
    }

    public void setDateEvaluatorComment(String dateEvaluatorComment) {
        this.dateEvaluatorComment = dateEvaluatorComment;
    }

    public void setDateFinishObjectives(String dateFinishObjectives) {
        this.dateFinishObjectives = dateFinishObjectives;
    }

    public void setDateFinishResult(String dateFinishResult) {
        this.dateFinishResult = dateFinishResult;
    }

    public void setDateReview(String dateReview) {
        this.dateReview = dateReview;
    }

    public void setDateReviewerComment(String dateReviewerComment) {
        this.dateReviewerComment = dateReviewerComment;
    }

    public void setDateStartObjectives(String dateStartObjectives) {
        this.dateStartObjectives = dateStartObjectives;
    }

    public void setDateStartResult(String dateStartResult) {
        this.dateStartResult = dateStartResult;
    }

    public void setDocumentDpt(String documentDpt) {
        this.documentDpt = documentDpt;
    }

    public void setEvaluatedComment(String evaluatedComment) {
        this.evaluatedComment = evaluatedComment;
    }

    public void setEvaluatedId(int evaluatedId) {
        this.evaluatedId = evaluatedId;
    }

    public void setEvaluatedImage(String evaluatedImage) {
        this.evaluatedImage = evaluatedImage;
    }

    public void setEvaluatedName(String evaluatedName) {
        this.evaluatedName = evaluatedName;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
    }

    public void setEvaluationTitle(String evaluationTitle) {
        this.evaluationTitle = evaluationTitle;
    }

    public void setEvaluatorComment(String evaluatorComment) {
        this.evaluatorComment = evaluatorComment;
    }

    public void setEvaluatorName(String evaluatorName) {
        this.evaluatorName = evaluatorName;
    }

    public void setEvaluatorNotes(String evaluatorNotes) {
        this.evaluatorNotes = evaluatorNotes;
    }

    public void setHelpDocumentUrl(String helpDocumentUrl) {
        this.helpDocumentUrl = helpDocumentUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    /**
     * Accepts null; getPeriodBlocks restores an empty list, and findPeriodBlockById uses it.
     */
    public void setPeriodBlocks(ArrayList<PeriodBlock> periodBlocks) {
        this.periodBlocks = periodBlocks;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setReviewerComment(String reviewerComment) {
        this.reviewerComment = reviewerComment;
    }

    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
