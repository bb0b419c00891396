/*
 * Splits notifications into read and unread lists with server-provided unread totals. Both list
 * getters replace a null list with an empty one before returning it.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Notification;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseNotifications extends BaseDto {

    @SerializedName("read")
    private ArrayList<Notification> read = new ArrayList<>();

    @SerializedName("unread")
    private ArrayList<Notification> unread = new ArrayList<>();

    /**
     * These counts are read from JSON, not computed from the list sizes.
     */
    @SerializedName("total_unread")
    private int totalUnread = 0;

    @SerializedName("total_unread_chat_messages")
    private int totalUnreadChatMessages = 0;

    public ArrayList getRead() {
        if (read == null)
            read = new ArrayList<>();

        return read;
    }

    public int getTotalUnread() {
        return totalUnread;
    }

    public int getTotalUnreadChatMessages() {
        return totalUnreadChatMessages;
    }

    public ArrayList getUnread() {
        if (unread == null)
            unread = new ArrayList<>();

        return unread;
    }
}
