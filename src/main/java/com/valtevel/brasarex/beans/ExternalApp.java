/*
 * Holds an identifier and a store url. Each getter first replaces a null field with "" and then
 * returns the value trimmed. For example, " abc " comes back as "abc", while the stored field
 * keeps its spaces.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExternalApp implements Serializable
{
    @SerializedName("identifier") private String identifier = "";
    @SerializedName("url_store") private String urlStore = "";

    public String getIdentifier() {
        if(identifier == null) { identifier = ""; }
        return identifier.trim();
    }

    public String getUrlStore() {
        if(urlStore == null) { urlStore = ""; }
        return urlStore.trim();
    }
}
