/*
 * Pairs a host coworker with a meeting room. Neither field has a default, so either getter returns
 * null when its key is missing.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

public class ResponseMeetinRoomInvitation extends BaseDto {
    @SerializedName("host")
    Coworker host;

    @SerializedName("meeting_room")
    MeetingRoom meetingRoom;

    public Coworker getHost() {
        return host;
    }

    public MeetingRoom getMeetingRoom() {
        return meetingRoom;
    }
}
