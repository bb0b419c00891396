package com.valtevel.brasarex.beans;

import serialization.JsonKey;

/**
 * Availability entry from JSON; id and type keep "" and 0 when the keys are absent.
 */
public class UserAvailability {
    @JsonKey("id")
    private String id = "";

    @JsonKey("type")
    private int type = 0;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
