package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Invitation;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.util.ArrayList;

public class ResponseRenroZo extends BaseDto {

    @c_2("total_invitations")
    private int totalInvitations = 0;
    @c_2("page")
    private int page = 0;
    @c_2("per_page")
    private int perPage = 0;
    @c_2("invitations")
    private ArrayList<Invitation> invitations = new ArrayList<>();

    /**
     * A null list is replaced by a stored empty one.
     */
    public ArrayList getInvitations() {
        if(invitations == null) invitations = new ArrayList<>();
        return invitations;
    }

    /**
     * This is the reported total; nothing here ties it to invitations.size().
     */
    public int getTotalInvitations() {
        return totalInvitations;
    }

}
