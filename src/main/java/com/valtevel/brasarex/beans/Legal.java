/*
 * Holds one legal text from the server: its title, body, the question shown with it and that
 * question's negative form, an attached document and the user's last response. Gson fills the
 * fields by their JSON names. The constructor gives each field an empty string or 0, so keys
 * missing from the JSON leave no null text. Only the accepted flag can be changed after loading.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The mandatory, accepted and allow_multiple_responses flags are kept as ints. Only the getters
 * turn them into booleans, through CommonUtils.isTypeOne.
 */
public class Legal implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("question")
    private String question;

    @SerializedName("question_negative")
    private String questionNegative;

    @SerializedName("mandatory")
    private int mandatory;

    @SerializedName("response_date")
    private String responseDate;

    @SerializedName("accepted")
    private int accepted;

    @SerializedName("allow_multiple_responses")
    private int allowMultipleResponses;

    @SerializedName("document_title")
    private String documentTitle;

    @SerializedName("document_url")
    private String documentUrl;

    public Legal() {
        this.id  = "";
        this.title = "";
        this.text = "";
        this.question = "";
        this.questionNegative = "";
        this.mandatory = 0;
        this.responseDate = "";
        this.accepted = 0;
        this.allowMultipleResponses = 0;
        this.documentTitle = "";
        this.documentUrl = "";
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionNegative() {
        return questionNegative;
    }

    public boolean isMandatory() {
        return CommonUtils.isTypeOne(mandatory);
    }

    public String getResponseDate() {
        return responseDate;
    }

    public boolean isAccepted() {
        return CommonUtils.isTypeOne(accepted);
    }

    /**
     * Named without the "is" prefix, unlike the other two flag getters, but it reads its flag the
     * same way.
     */
    public boolean allowMultipleResponses() {
        return CommonUtils.isTypeOne(allowMultipleResponses);
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    /**
     * Takes the raw int, so callers must pass the same encoding the server uses, since isAccepted
     * later reads this value through CommonUtils.isTypeOne.
     */
    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }
}
