/*
 * Keeps a list of chat messages in memory, which Gson maps under the JSON key "messages". Messages
 * can be added, removed or read.
 */
package com.valtevel.brasarex.db;

import com.valtevel.brasarex.beans.MsgChat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatDB {

    @SerializedName("messages")
    private ArrayList<MsgChat> unsentMessages = new ArrayList<>();

    public void addMessage(MsgChat msgChat) {
        unsentMessages.add(msgChat);
    }

    public ArrayList getMessages() {
        // Returns the backing list itself, so any change a caller makes to it changes this object.
        return unsentMessages;
    }

    public void removeMessage(MsgChat msgChat) {
        // Removes only the first entry equal to the argument, and does nothing if there is none.
        unsentMessages.remove(msgChat);
    }
}
