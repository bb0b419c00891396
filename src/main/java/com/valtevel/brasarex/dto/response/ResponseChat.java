/*
 * Holds a chat's message list, an int flag and a restriction code for creating chats, and the
 * videocall status. Unlike most responses here, it does not extend BaseDto.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.MsgChat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseChat {

    @SerializedName("messages")
    private ArrayList<MsgChat> messages = new ArrayList<>();
    @SerializedName("create_enabled")
    private int createEnabled = 0;
    @SerializedName("create_restriction")
    private int createRestriction = 0;
    @SerializedName("videocall_status")
    private int videocallStatus = 0;

    public ResponseChat(){

    }

    public int getCreateRestriction() {
        return createRestriction;
    }

    public boolean isCreateEnabled(){
        // Only the exact value 1 counts as enabled, whereas the other flags in these responses go
        // through AppColors.isTypeOne.
        return createEnabled == 1;
    }

    public ArrayList getMessages(){
        if(messages == null){
            messages = new ArrayList<>();
        }
        return messages;
    }

    public int getVideocallStatus() {
        return videocallStatus;
    }
}
