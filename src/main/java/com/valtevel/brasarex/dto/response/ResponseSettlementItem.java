/*
 * Carries one Settlement read from the response key; unlike the list variant, it does not extend
 * BaseDto.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Settlement;

import com.google.gson.annotations.SerializedName;

public class ResponseSettlementItem {
    @SerializedName("response")
    private Settlement settlement;

    public Settlement getSettlement() {
        return settlement;
    }
}
