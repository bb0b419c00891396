/*
 * Contract for the presenter of one meeting-room row: binding a room, opening its details, the
 * leave confirmation flow and reporting service errors.
 */
package app.meetingroom3;

import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface MeetingRoomPresenter {

    void bind(MeetingRoom room, int position);

    void openDetails();

    void requestLeave();

    void joinRoom();

    void resetJoining();

    void leaveRoom();

    void errorService(HappyException happyException);
}
