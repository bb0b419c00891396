/*
 * Lists signatures, and the getter replaces a null list with an empty one, so the list it returns
 * is never null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Signature;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseListSigns extends BaseDto {

    @SerializedName("signatures")
    private ArrayList<Signature> signatures =new ArrayList<>();

    public ArrayList getSignatures(){
        if(signatures == null){
            signatures = new ArrayList<>();
        }
        return signatures;
    }

}
