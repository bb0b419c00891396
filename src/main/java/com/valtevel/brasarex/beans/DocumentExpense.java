/*
 * Pairs a title with a url from the JSON keys title and url, both defaulting to empty strings.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentExpense implements Serializable
{
    @SerializedName("title") private String title = "";
    @SerializedName("url") private String url = "";

    public String getTitle() { return title; }

    public String getUrl() { return url; }

}
