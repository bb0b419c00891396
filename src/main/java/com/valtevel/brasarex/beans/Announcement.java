/*
 * Gson-mapped event linking a user and a second user with an integer type. The type stays 0 when
 * the JSON has no "type" key, and both users are null when absent.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Announcement implements Serializable {

    @SerializedName("second_user")
    private UserChat secondUser;

    @SerializedName("type")
    private int type;

    @SerializedName("user")
    private UserChat user;

    public Announcement() {
        this.type = 0;
    }

    public UserChat getSecondUser() {
        return secondUser;
    }

    public int getType() {
        return type;
    }

    public UserChat getUser() {
        return user;
    }
}
