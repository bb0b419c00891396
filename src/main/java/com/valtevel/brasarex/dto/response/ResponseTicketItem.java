/*
 * Carries one Ticket read from the response key; getTicket returns null when that key is missing,
 * because the field has no default.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseTicketItem extends BaseDto implements Serializable {
    @SerializedName("response")
    private Ticket ticket;

    public Ticket getTicket() {
        return ticket;
    }
}
