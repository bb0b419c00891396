package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.util.ArrayList;

/**
 * id, icon and name have no default, so they stay null until they are set.
 */
public class ResponseChatInfo extends BaseDto {

    @c_2("id")
    private String id;
    @c_2("icon")
    private String icon;
    @c_2("name")
    private String name;
    @c_2("videocall_status")
    private int videocallStatus = 0;
    @c_2("users")
    private ArrayList<Coworker> users = new ArrayList<>();

    public int getVideocallStatus() {
        return videocallStatus;
    }
}
