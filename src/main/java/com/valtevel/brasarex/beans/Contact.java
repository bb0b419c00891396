/*
 * Gson-mapped contact card carried by a chat message, with setters so a card can be built before
 * it is sent.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A contact card shared in a chat message.
 */
public class Contact implements Serializable {
    /**
     * Name and phone are plain strings; nothing here checks the phone number's format.
     */
    @SerializedName("name")
    private String name = "";
    @SerializedName("phone")
    private String phone = "";

    public Contact() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
