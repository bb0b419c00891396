/*
 * Holds one page of invitations together with the overall total and the paging values page and
 * per_page. Only the list and the total have getters.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Invitation;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseRenroZo extends BaseDto {

    @SerializedName("total_invitations")
    private int totalInvitations = 0;
    @SerializedName("page")
    private int page = 0;
    @SerializedName("per_page")
    private int perPage = 0;
    @SerializedName("invitations")
    private ArrayList<Invitation> invitations = new ArrayList<>();

    public ArrayList getInvitations() {
        // A null list becomes an empty one kept in the field. totalInvitations is read separately
        // and need not equal this list's size.
        if(invitations == null) invitations = new ArrayList<>();
        return invitations;
    }

    public int getTotalInvitations() {
        return totalInvitations;
    }

}
