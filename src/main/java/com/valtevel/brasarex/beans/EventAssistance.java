/*
 * Holds a response type code and a message from the JSON keys type and msg.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

public class EventAssistance
    {
    public enum Type {NONE, CONFIRMED, UNCONFIRMED, ALREADY_CONFIRMED}
    @SerializedName("type") int type = 0;
    @SerializedName("msg") String msg = "";

    public String getMsg() { return msg; }

    public Type getType()
    {
        int convertType = type;
        // The code is read as an ordinal of Type. Codes below 0 or at least 4 fall back to 0,
        // which is NONE. For example, 2 gives UNCONFIRMED and 7 gives NONE.
        if(type < 0 || type >= Type.values().length) { convertType = 0; }
        return Type.values()[convertType];
    }
}
