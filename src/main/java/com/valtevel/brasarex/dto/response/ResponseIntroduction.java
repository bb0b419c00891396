/*
 * Holds the working-hour cards from the cards key, and the getter returns the list as stored
 * without replacing null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.WorkingHourCard;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseIntroduction  extends BaseDto {

    @SerializedName("cards")
    private ArrayList<WorkingHourCard> workingHourCards = new ArrayList<>();

    public ArrayList getWorkingHourCards() {
        return workingHourCards;
    }
}
