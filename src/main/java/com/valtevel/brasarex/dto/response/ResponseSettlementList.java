/*
 * Holds the Settlement list from settlements. The field has no initializer, so getSettlements
 * creates and stores an empty list the first time it finds null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseSettlementList extends BaseDto {
    @SerializedName("settlements")
    private ArrayList<Settlement> settlements;

    public ArrayList getSettlements() {
        if(settlements == null)
            settlements = new ArrayList<>();
        return settlements;
    }
}
