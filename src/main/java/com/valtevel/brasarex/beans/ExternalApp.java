package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

public class ExternalApp implements Serializable
{
    @c_2("identifier") private String identifier = "";
    @c_2("url_store") private String urlStore = "";

    /**
     * A null value is stored as "". The returned value has surrounding spaces trimmed, but the
     * stored value keeps them.
     */
    public String getIdentifier() {
        if(identifier == null) { identifier = ""; }
        return identifier.trim();
    }

    public String getUrlStore() {
        if(urlStore == null) { urlStore = ""; }
        return urlStore.trim();
    }
}
