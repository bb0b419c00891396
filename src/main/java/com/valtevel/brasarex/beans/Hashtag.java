/*
 * Holds a hashtag row that Gson reads from JSON: the tag text, its use count and an event string,
 * all read-only.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A hashtag and how many posts use it.
 */
public class Hashtag implements Serializable {
    @SerializedName("hashtag")
    private String hashtag = "";
    /**
     * Stays 0 when the JSON leaves out total.
     */
    @SerializedName("total")
    private int total;
    @SerializedName("event")
    private String event = "";

    public String getHashtag() {
        return hashtag;
    }

    public int getTotal() {
        return total;
    }

    public String getEvent() {
        return event;
    }

}
