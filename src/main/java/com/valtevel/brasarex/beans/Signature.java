/*
 * Holds a document to sign as read from JSON, with a guid, a text and link, a string status, an
 * owner flag and a list of DocumentTicket items.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A document to sign, with its status and documents.
 */
public class Signature implements Serializable {
    @SerializedName("guid")
    private String guid = "";
    @SerializedName("text")
    private String text = "";
    @SerializedName("link")
    private String link = "";
    /**
     * Unlike most beans here, the status is a string; createdAt is kept as the text the JSON sends
     * and is not parsed.
     */
    @SerializedName("status")
    private String status = "";
    @SerializedName("created_at")
    private String createdAt = "";
    /**
     * False unless the JSON sends true.
     */
    @SerializedName("owner")
    private boolean owner;
    @SerializedName("documents")
    private ArrayList<DocumentTicket> documents = new ArrayList<>();

    public String getGuid() {
        return guid;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isOwner() {
        return owner;
    }

    public ArrayList<DocumentTicket> getDocuments() {
        return documents;
    }

}
