package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

public class Announcement implements Serializable {

    @c_2("second_user")
    private UserChat secondUser;

    @c_2("type")
    private int type;

    @c_2("user")
    private UserChat user;

    /**
     * user and secondUser stay null unless assigned, so readers must check them.
     */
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
