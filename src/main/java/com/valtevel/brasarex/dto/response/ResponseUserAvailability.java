/*
 * Holds the UserAvailability entries read from the users key; getCoworkers replaces a null list
 * with a stored empty one, so callers never receive null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.UserAvailability;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseUserAvailability extends BaseDto {
    @SerializedName("users")
    private ArrayList<UserAvailability> coworkers = new ArrayList<>();

    public ResponseUserAvailability() {

    }

    public ArrayList getCoworkers() {
        if(coworkers == null)
            coworkers = new ArrayList<>();
        return coworkers;
    }
}
