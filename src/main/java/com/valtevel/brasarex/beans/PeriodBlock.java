/*
 * Holds one block of an evaluation period as Gson reads it from JSON, with nested BlockQuestion
 * and BlockOption lists. Scores and the expected value arrive as strings, and reachExpectedValue
 * parses them only when it is called. Only id, title, comment and comment date can change after
 * parsing.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A block of an evaluation period with its questions, options, score and comment.
 */
public class PeriodBlock implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title = "";
    @SerializedName("description")
    private String description = "";
    @SerializedName("type")
    private int type;
    /**
     * canEdit and canComment stay the server's ints, unconverted, and are 0 when absent.
     */
    @SerializedName("can_edit")
    private int canEdit;
    @SerializedName("can_comment")
    private int canComment;
    /**
     * Score, block maximum and expected value are kept as text; each is an empty string when the
     * key is absent.
     */
    @SerializedName("score")
    private String score = "";
    @SerializedName("max_score_block")
    private String maxScoreBlock = "";
    @SerializedName("expected_value")
    private String expectedValue = "";
    @SerializedName("max_question")
    private int maxQuestion;
    @SerializedName("comment")
    private String comment = "";
    @SerializedName("comment_date")
    private String commentDate = "";
    @SerializedName("block_questions")
    private ArrayList<BlockQuestion> blockQuestions = new ArrayList<>();
    @SerializedName("block_options")
    private ArrayList<BlockOption> blockOptions = new ArrayList<>();

    public PeriodBlock() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getCanEdit() {
        return canEdit;
    }

    public int getCanComment() {
        return canComment;
    }

    public String getScore() {
        return score;
    }

    public String getMaxScoreBlock() {
        return maxScoreBlock;
    }

    public String getExpectedValue() {
        return expectedValue;
    }

    public int getMaxQuestion() {
        return maxQuestion;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public ArrayList<BlockQuestion> getBlockQuestions() {
        return blockQuestions;
    }

    public ArrayList<BlockOption> getBlockOptions() {
        return blockOptions;
    }

    /**
     * True when the block has no expected value or its score reaches it.
     */
    public boolean reachExpectedValue() {
        // A null or empty expected value means there is no target, so the score is not read at
        // all.
        if (expectedValue == null || expectedValue.isEmpty()) {
            return true;
        }
        try {
            // Compares the two as floats: a score of "7.5" against "7" gives true, and "6" against
            // "7" gives false.
            return Float.parseFloat(score) >= Float.parseFloat(expectedValue);
        } catch (NumberFormatException | NullPointerException e) {
            // An unparsable score or expected value, such as "" or "n/a", throws
            // NumberFormatException, and a null score makes parseFloat throw NullPointerException.
            // In both cases the block counts as not reaching the target.
            return false;
        }
    }

}
