/*
 * Receives a chat's id, icon, name, member list and videocall status. Gson fills all of them, but
 * only the videocall status has a getter.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseChatInfo extends BaseDto {

    @SerializedName("id")
    private String id;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("videocall_status")
    private int videocallStatus = 0;
    @SerializedName("users")
    private ArrayList<Coworker> users = new ArrayList<>();

    public int getVideocallStatus() {
        return videocallStatus;
    }
}
