/*
 * Wraps the list under the awards key. The getter returns the field as stored, so it is null when
 * the JSON sets awards to null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Award;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseAwardsAvailable extends BaseDto {

    @SerializedName("awards")
    private ArrayList<Award> awards = new ArrayList<>();

    public ArrayList getAwards() {
        return awards;
    }
}
