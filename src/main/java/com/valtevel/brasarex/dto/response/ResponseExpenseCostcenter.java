/*
 * Holds the cost centers from the costcenters key as centerCost. The getter replaces a null list
 * with an empty one stored in the field.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.CostCenter;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseExpenseCostcenter extends BaseDto {

    @SerializedName("costcenters")
    private ArrayList<CostCenter> centerCost = new ArrayList<>();

    public ArrayList getCenterCost(){
        if(centerCost == null){
            centerCost = new ArrayList<>();
        }
        return centerCost;
    }
}
