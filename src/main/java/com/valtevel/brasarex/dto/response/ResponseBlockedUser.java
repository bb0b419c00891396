/*
 * Holds the coworkers list of a blocked-user response and is Serializable.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseBlockedUser extends BaseDto implements Serializable {

    @SerializedName("coworkers")
    ArrayList<Coworker> coworkers = new ArrayList<>();

    /**
     * Because a no-argument constructor exists, Gson calls it, so the coworkers initializer runs
     * before fields are filled.
     */
    public ResponseBlockedUser(){

    }

    public ArrayList getCoworkers(){
        return coworkers;
    }
}
