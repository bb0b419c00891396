/*
 * Holds an evaluation with an id, a title, start and finish dates for objectives and for results,
 * a help document url and a list of periods. Every field has a setter, so an instance can be built
 * or edited in code as well as filled from JSON. The dates stay plain strings, and nothing here
 * parses them or checks that a start comes before its finish.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Evaluation implements Serializable
{
    @SerializedName("id") private String id = "";
    @SerializedName("title") private String title = "";
    @SerializedName("date_start_objectives") private String dateStartObjectives = "";
    @SerializedName("date_finish_objectives") private String dateFinishObjectives = "";
    @SerializedName("date_start_result") private String dateStartResult = "";
    @SerializedName("date_finish_result") private String dateFinishResult = "";
    @SerializedName("help_document_url") private String helpDocumentUrl = "";
    /**
     * Can become null through JSON null or setPeriods(null); getPeriods covers both cases.
     */
    @SerializedName("periods") private ArrayList<Period> periods = new ArrayList<>();

    public String getDateFinishObjectives() { return dateFinishObjectives; }

    public String getDateFinishResult()
    {
        return dateFinishResult;
    }

    public String getDateStartObjectives()
    {
        return dateStartObjectives;
    }

    public String getDateStartResult()
    {
        return dateStartResult;
    }

    public String getHelpDocumentUrl()
    {
        return helpDocumentUrl;
    }

    public String getId() { return id; }

    public ArrayList<Period> getPeriods() {
        // The new empty list is stored back in the field, so periods added through the returned
        // list remain on this evaluation and later calls return the same list.
        if(periods == null) { periods = new ArrayList<>(); }
        return periods;
    }

    public String getTitle() { return title; }

    public void setDateFinishObjectives(String dateFinishObjectives) { this.dateFinishObjectives = dateFinishObjectives; }

    public void setDateFinishResult(String dateFinishResult) { this.dateFinishResult = dateFinishResult; }

    public void setDateStartObjectives(String dateStartObjectives) { this.dateStartObjectives = dateStartObjectives; }

    public void setDateStartResult(String dateStartResult) { this.dateStartResult = dateStartResult; }

    public void setHelpDocumentUrl(String helpDocumentUrl) { this.helpDocumentUrl = helpDocumentUrl; }

    public void setId(String id) { this.id = id; }

    /**
     * Keeps the passed list object itself. If null is passed, the next getPeriods call replaces it
     * with an empty list.
     */
    public void setPeriods(ArrayList<Period> periods) { this.periods = periods; }

    public void setTitle(String title) { this.title = title; }
}
