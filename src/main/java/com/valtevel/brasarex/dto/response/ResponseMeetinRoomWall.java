/*
 * Lists meeting rooms from meeting_room_list, and getMeetingRoomList replaces a null list with an
 * empty one, so callers can iterate without a null check.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseMeetinRoomWall extends BaseDto {
    @SerializedName("meeting_room_list")
    ArrayList<MeetingRoom> meetingRoomList = new ArrayList<>();

    public ArrayList getMeetingRoomList() {
        if (meetingRoomList == null)
            meetingRoomList = new ArrayList<>();
        return meetingRoomList;
    }
}
