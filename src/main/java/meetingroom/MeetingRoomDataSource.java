package meetingroom;

import com.valtevel.brasarex.beans.MeetingRoom;

/**
 * Loads the meeting rooms and joins one; results go to the presenter set here.
 */
public interface MeetingRoomDataSource {
    void setPresenter(SelectorMeetingRoomPresenterContract presenter);

    void joinMeetingRoom(MeetingRoom room);

    void loadMeetingRooms();
}
