package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Settlement;

import fk.c_2;

/**
 * The settlement is read from the "response" key.
 */
public class ResponseSettlementItem {
    @c_2("response")
    private Settlement settlement;

    public Settlement getSettlement() {
        return settlement;
    }
}
