/*
 * Holds one page of tickets with the total count, the page number and a QR flag, each 0 or empty
 * by default.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseManagedTickets extends BaseDto {

    @SerializedName("total_tickets")
    private int totalTickets = 0;

    @SerializedName("page")
    private int page = 0;

    @SerializedName("per_page")
    private int perPage = 0;

    @SerializedName("show_qr")
    private int showQr = 0;

    @SerializedName("tickets")
    private ArrayList<Ticket> tickets = new ArrayList<>();

    public int getPage() {
        return page;
    }

    /**
     * Returns the stored list itself, without replacing null with an empty list.
     */
    public ArrayList getTickets() {
        return tickets;
    }

    public int getTotalTickets() {
        return totalTickets;
    }

    /**
     * showQr is an int flag; CommonUtils.isTypeOne alone decides whether it counts as set.
     */
    public boolean isShowQr() {
        return CommonUtils.isTypeOne(showQr);
    }

}
