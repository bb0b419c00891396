package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Header row of an evaluation list: its title and the url of its help document.
 */
public class EvaluationHeader implements Serializable {
    @SerializedName("title")
    private String title = "";
    @SerializedName("help_document_url")
    private String helpDocumentUrl = "";

    public EvaluationHeader() {
    }

    public EvaluationHeader(String title, String helpDocumentUrl) {
        this.title = title;
        this.helpDocumentUrl = helpDocumentUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getHelpDocumentUrl() {
        return helpDocumentUrl;
    }

}
