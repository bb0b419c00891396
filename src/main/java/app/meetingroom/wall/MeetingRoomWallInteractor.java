/*
 * Loads a category's wall and joins rooms, reporting results asynchronously to the presenter given
 * through setPresenter.
 */
package app.meetingroom.wall;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.response.ResponseMeetinRoomWall;

public interface MeetingRoomWallInteractor
{
    ResponseMeetinRoomWall loadWall(String category);

    void joinRoom(MeetingRoom room);

    void setPresenter(MeetingRoomWallPresenter presenter);
}
