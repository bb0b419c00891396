/*
 * Document link record that can also hold a list of child records built from StoryDocument items
 * sharing one url.
 */
package com.valtevel.brasarex.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class AdditionalInfo implements Serializable {

    private String url = "";
    private String documentName = "";
    private String documentUrl = "";
    /**
     * Null until setMultipleAdditionalInfo runs.
     */
    private ArrayList<AdditionalInfo> data;

    public AdditionalInfo(String url, String documentName, String documentUrl) {
        this.url = url;
        this.documentName = documentName;
        this.documentUrl = documentUrl;
    }

    public ArrayList<AdditionalInfo> getData() {
        return data;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    /**
     * Takes the text after the last slash and lowercases it, so "files/docs/Report.PDF" gives
     * "report.pdf". With no slash, lastIndexOf gives -1 and the whole string is used; an empty or
     * null documentUrl yields "".
     */
    public String getServeFileName() {
        String tempURL = "";
        if (!TextUtils.isEmpty(documentUrl)) {
            tempURL = documentUrl.substring(documentUrl.lastIndexOf("/") + 1);
            tempURL = tempURL.toLowerCase();
        }
        return tempURL;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces any earlier list on each call. Every child gets the same url plus one document's
     * title and link.
     */
    public void setMultipleAdditionalInfo(String url, ArrayList<StoryDocument> documents) {
        this.data = new ArrayList<>();

        for (StoryDocument document : documents) {
            this.data.add(new AdditionalInfo(url, document.getDocumentTitle(), document.getDocumentUrl()));
        }
    }
}
