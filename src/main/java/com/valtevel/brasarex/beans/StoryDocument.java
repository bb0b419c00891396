/*
 * Holds the URL, the title and a disabled marker for one document attached to a Story, as Gson
 * reads them from JSON; all three are strings and default to empty when their keys are absent.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryDocument implements Serializable {

    @SerializedName("document_url")
    private String documentUrl = "";
    @SerializedName("document_title")
    private String documentTitle = "";
    @SerializedName("document_disabled")
    private String documentDisabled = "";

    public String getDocumentUrl() {
        return this.documentUrl;
    }

    public String getDocumentTitle() {
        return this.documentTitle;
    }

    public String getDocumentDisabled() {
        return this.documentDisabled;
    }
}
