package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

/**
 * host and meetingRoom have no defaults, so both getters may return null.
 */
public class ResponseMeetinRoomInvitation extends BaseDto {
    @c_2("host")
    Coworker host;

    @c_2("meeting_room")
    MeetingRoom meetingRoom;

    public Coworker getHost() {
        return host;
    }

    public MeetingRoom getMeetingRoom() {
        return meetingRoom;
    }
}
