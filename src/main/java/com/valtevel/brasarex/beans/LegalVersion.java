/*
 * Holds one version of a legal text and the responses given to it, which getResponses hands out in
 * descending order of their date string. setResponses sorts at once; a list that Gson put straight
 * into the field is sorted on first read.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class LegalVersion implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("responses")
    private ArrayList<LegalResponse> responses;

    private boolean sortedResponses = false;

    public LegalVersion(){
        this.id = "";
        this.title = "";
        this.responses = new ArrayList<LegalResponse>();
        this.sortedResponses = false;
    }

    private void sortResponses() {
        // Dates compare as text in descending order, so the order is newest first only when the
        // date format sorts like time, as a fixed-width, year-first form does.
        this.responses.sort(Comparator.comparing(LegalResponse::getDate).reversed());
        this.sortedResponses = true;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<LegalResponse> getResponses() {
        if (this.responses == null) {
            this.responses = new ArrayList<LegalResponse>();
        }
        if (!this.sortedResponses) {
            this.sortResponses();
        }
        // Sorts again on every call whatever sortedResponses says, so entries added through the
        // returned list are reordered on the next call.
        this.responses.sort(Comparator.comparing(LegalResponse::getDate).reversed());
        return responses;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResponses(ArrayList<LegalResponse> responses) {
        this.responses = responses;
        this.sortResponses();
    }
}
