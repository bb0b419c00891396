/*
 * Holds one mention of a user inside a text: the user's id, a location, a length and the mentioned
 * text. Three constructors serve Gson and code that builds mentions directly. Each constructor
 * that takes no text sets it to "".
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mention implements Serializable {

    @SerializedName("user_id")
    private int userId;

    @SerializedName("location")
    private int location;

    @SerializedName("length")
    private int length;

    @SerializedName("text")
    private String text;

    public Mention() {
        this.userId = 0;
        this.location = 0;
        this.length = 0;
        this.text = "";
    }

    /**
     * Sets text to "", so a mention built without text still returns a non-null string from
     * getText.
     */
    public Mention(int userId, int location, int length) {
        this.text = "";
        this.userId = userId;
        this.location = location;
        this.length = length;
    }

    /**
     * Stores all four values as given. Nothing checks that location and length match the text or
     * are non-negative.
     */
    public Mention(int userId, int location, int length, String text) {
        this.userId = userId;
        this.location = location;
        this.length = length;
        this.text = text;
    }

    public int getUserId() {
        return userId;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }

    public String getText() {
        return text;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setText(String text) {
        this.text = text;
    }

}
